package android.databinding;

/**
 * Generated part of the data-binding runtime for this app (library 1.3.1 ships without it). The
 * generated form holds one getter per binding-adapter class whose adapters are instance methods;
 * every adapter the app's bindings call is static, so it declares none.
 */
public interface DataBindingComponent {
}
