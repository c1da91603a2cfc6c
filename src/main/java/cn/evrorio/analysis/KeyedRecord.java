/*
 * Plain mutable record whose isSameAs matches on scheme, host, path and timestamp, ignoring label
 * and weight.
 */
package cn.evrorio.analysis;

import java.util.Objects;

public class KeyedRecord {
    public String label;
    public String scheme;
    public String host;
    public String path;
    public double weight;
    public long timestamp;

    public KeyedRecord() {
    }

    /**
     * Returns false for null; string fields compare null-safely, so two nulls match.
     */
    public boolean isSameAs(KeyedRecord other) {
        if (other == null) {
            return false;
        }

        return Objects.equals(this.scheme, other.scheme)
                && Objects.equals(this.host, other.host)
                && Objects.equals(this.path, other.path)
                && this.timestamp == other.timestamp;
    }
}
