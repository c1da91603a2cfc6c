package cn.evrorio.analysis;

/** A failed AbstractHolder.load(). */
public class FetchException extends Exception {
}
