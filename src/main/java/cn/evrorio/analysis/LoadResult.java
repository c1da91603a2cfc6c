package cn.evrorio.analysis;

/** What AbstractHolder.load() gives back. */
public class LoadResult {
}
