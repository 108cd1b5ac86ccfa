// Stand-in for Realm's RealmMigrationNeededException: a stored schema that differs from the
// classes; the in-memory Realm keeps no schema, so it never throws it.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
