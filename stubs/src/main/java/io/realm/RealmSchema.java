// Stand-in for Realm's RealmSchema (Realm is not served here): c gives a model class's table, b its object schema
// (table in b), a its column info (made once by the mediator).
package io.realm;

import app.syllabus.c0;

import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final m.d.a realm;
    private final Map<Class<?>, m.d.u0.c> columnInfos = new HashMap<>();

    public RealmSchema(m.d.a realm) {
        this.realm = realm;
    }

    public Table c(Class<? extends c0> clazz) {
        return realm.f.tables.computeIfAbsent(clazz.getSimpleName(), name -> new Table(realm.f, name));
    }

    public ObjectSchema b(Class<? extends c0> clazz) {
        return new ObjectSchema(c(clazz));
    }

    public m.d.u0.c a(Class<? extends c0> clazz) {
        return columnInfos.computeIfAbsent(clazz, realm.d.j::a);
    }

    public static final class ObjectSchema {
        public final Table b;

        ObjectSchema(Table table) {
            this.b = table;
        }
    }
}
