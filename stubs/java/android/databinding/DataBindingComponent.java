// Stand-in for the data binding compiler's generated component (android.databinding): the app has no
// instance binding adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
