package androidx.databinding;

/**
 * The binding adapters' component, which a data binding build would generate. This app's layouts
 * use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
