package android.databinding;

/**
 * The app's binding component, which the data binding compiler generates; the app's layouts use
 * no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
