package cn.evrorio.analysis;

/** Base of the described value types (Labeled). */
public interface Describable {
}
