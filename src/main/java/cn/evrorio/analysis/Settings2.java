package cn.evrorio.analysis;

/** The configuration an AbstractHolder is built with. */
public class Settings2 {
}
