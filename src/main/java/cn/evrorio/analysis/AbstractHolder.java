/*
 * Base class that holds a Settings2 fixed at construction and leaves producing a LoadResult to
 * subclasses.
 */
package cn.evrorio.analysis;

public abstract class AbstractHolder {
    private final Settings2 config;

    protected AbstractHolder(Settings2 config) {
        this.config = config;
    }

    public final Settings2 getConfig() {
        return config;
    }

    public abstract LoadResult load() throws FetchException;

}
