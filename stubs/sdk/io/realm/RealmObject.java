// Stand-in for Realm's RealmObject: the base class of the objects the in-memory Realm keeps.
package io.realm;

public abstract class RealmObject {
}
