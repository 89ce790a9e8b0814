/*
 * Defines an observable contract in which registered callbacks receive the sender and an integer
 * property id when a property changes.
 */
package android.databinding;

public interface Observable {

    abstract class OnPropertyChangedCallback{
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);
}
