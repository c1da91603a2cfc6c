/*
 * Stand-in for the data binding runtime's DataBindingComponent (the runtime library is not served
 * here). The layouts of this app declare no binding adapters, so the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
