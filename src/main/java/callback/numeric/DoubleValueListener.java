package callback.numeric;

/**
 * Told a changed number together with the kind of value it is.
 */
public interface DoubleValueListener {
    void onValueChanged(int type, double value);
}
