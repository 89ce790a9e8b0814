/*
 * Relays map changes: notifyChange passes the sender and key to the inherited registry, whose
 * shared static notifier hands them to a callback's onMapChanged.
 */
package android.databinding;

public class MapChangeRegistry
    extends CallbackRegistry<ObservableMap.OnMapChangedCallback, ObservableMap, Object> {

    private static CallbackRegistry.NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object> a =
    new NotifierCallback<ObservableMap.OnMapChangedCallback, ObservableMap, Object>() {

        @Override
        public void onNotifyCallback(
                ObservableMap.OnMapChangedCallback callback,
                ObservableMap sender, int arg, Object arg2) {
            callback.onMapChanged(sender, arg2);
        }
    };

    public MapChangeRegistry() {
        super(a);
    }

    public void notifyChange(ObservableMap list, Object key) {
        // The int argument is fixed at 0 because the notifier ignores it and forwards only the
        // sender and key.
        notifyCallbacks(list, 0, key);
    }
}
