/*
 * Combines Sized and Labeled with setters for a name and a short code.
 */
package cn.evrorio.analysis;

public interface NamedValueSetter extends Sized, Labeled {
    /**
     * 设置名称
     */
    void setName(String name);

    void setCode(short code);

}
