package cn.evrorio.analysis;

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
     * Compares scheme, host, path and timestamp only; label and weight are ignored. A null other
     * gives false.
     */
    public boolean isSameAs(KeyedRecord other) {
        if (other == null) {
            return false;
        }

        String thisKey = this.scheme + this.host + this.path + this.timestamp;
        String otherKey = other.scheme + other.host + other.path + other.timestamp;

        return thisKey.equals(otherKey);
    }
}
