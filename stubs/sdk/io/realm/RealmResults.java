// Stand-in for Realm's RealmResults: the objects a query found in the in-memory Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> stored;
    private final List<E> found;

    RealmResults(Realm realm, List<E> stored) {
        this.realm = realm;
        this.stored = stored;
        // A copy taken now, so later writes don't show, unlike Realm's live results.
        this.found = new ArrayList<>(stored);
    }

    @Override
    public E get(int index) {
        return found.get(index);
    }

    @Override
    public int size() {
        return found.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = stored.removeAll(found);
        found.clear();
        return deleted;
    }
}
