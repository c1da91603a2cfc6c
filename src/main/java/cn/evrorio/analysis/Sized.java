package cn.evrorio.analysis;

/** Base of the sized value types (NamedValueSetter). */
public interface Sized {
}
