/*
 * A Describable that also exposes a string token.
 */
package cn.evrorio.analysis;

public interface Labeled extends Describable {
    String getToken();
}
