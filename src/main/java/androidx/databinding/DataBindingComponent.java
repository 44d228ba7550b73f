package androidx.databinding;

/**
 * What the data binding build step generates for the app: the component that hands out instances of
 * non-static binding adapters. The app declares none, so it has no getters.
 */
public interface DataBindingComponent {
}
