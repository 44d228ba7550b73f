/*
 * A callback that receives the int position reported as selected.
 */
package recyclerview.listener;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
