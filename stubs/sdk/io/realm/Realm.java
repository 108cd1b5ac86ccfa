// Stand-in for Realm: Realm's native library runs only on Android devices, so each Realm file is
// kept in memory here, its objects by class, written inside a transaction.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> FILES = new HashMap<>();

    static Context context;

    private final Map<Class<?>, List<RealmObject>> objects;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> objects) {
        this.objects = objects;
    }

    public static synchronized void init(Context context) {
        Realm.context = context;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // Makes a new Realm over the path's shared map on each call; Realm itself reuses one
        // instance per thread.
        return new Realm(FILES.computeIfAbsent(configuration.path, path -> new HashMap<>()));
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Works even while the file is open, where Realm throws.
        return FILES.remove(configuration.path) != null;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A write transaction is already in progress");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        return (List<E>) objects.computeIfAbsent(clazz, type -> new ArrayList<>());
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
