// Stand-in for Realm's OsSchemaInfo (Realm is not served here): the object schemas by class name.
package io.realm.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> schemas = new HashMap<>();

    public OsSchemaInfo(List<OsObjectSchemaInfo> schemaInfos) {
        for (OsObjectSchemaInfo info : schemaInfos) {
            schemas.put(info.name, info);
        }
    }

    public OsObjectSchemaInfo a(String className) {
        return schemas.get(className);
    }
}
