/*
 * Backs SyllabusModel objects with rows of a "SyllabusModel" table that holds five object links to
 * SubjectModel rows: physics, ioc, oc, physicalchemistry and maths. The nested column-info class
 * looks up each link's column key in the shared schema. Every getter and setter then indexes the
 * row kept in state field i with the keys in field h. S fills both fields from the thread-local
 * object context, which b0 loads with the new row just before it builds a proxy. b0 copies an
 * object into a realm and d0 inserts one by row key; both follow the links into o0 and record
 * visited objects in a map, so a subject reached twice is handled once.
 */
package m.d;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.content.model.SubjectModel;
import app.content.model.SyllabusModel;
import app.syllabus.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class q0 extends SyllabusModel implements
        m.d.u0.m_2, r0 {

    // Column keys of the "SyllabusModel" table: f physics, g ioc, h oc, i physicalchemistry, j maths, e max column.
    public static final class a extends m.d.u0.c {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long e;

        /**
         * Looks up each of the five link columns by name in the schema entry for "SyllabusModel",
         * passing the name twice to the inherited a(). super(5) matches the count of link columns.
         */
        public a(OsSchemaInfo shareSchemaInfo) {
            super(5);
            OsObjectSchemaInfo localObInfo = shareSchemaInfo.a("SyllabusModel");
            long columnInfo = a("physics", "physics", localObInfo);
            this.f = columnInfo;
            columnInfo = a("ioc", "ioc", localObInfo);
            this.g = columnInfo;
            columnInfo = a("oc", "oc", localObInfo);
            this.h = columnInfo;
            columnInfo = a("physicalchemistry", "physicalchemistry",
                    localObInfo);
            this.i = columnInfo;
            columnInfo = a("maths", "maths", localObInfo);
            this.j = columnInfo;
            // b0 sizes its native object builder at this value plus one.
            this.e = localObInfo.a();
        }

        @Override
        public final void b(m.d.u0.c columnInfo1, m.d.u0.c columnInfo2) {
            a srcInfo = (a) columnInfo1;
            a dstInfo = (a) columnInfo2;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.e = srcInfo.e;
        }
    }

    /**
     * Schema description of the table, built once in the static block when the class loads.
     */
    public static final OsObjectSchemaInfo j;

    // maths link
    @Override
    public SubjectModel C() {
        // Calls a() on the realm held in the state before it reads the row. A null link in column
        // j gives null. Otherwise the realm's f() wraps the linked row key from x() as a
        // SubjectModel, with no excluded fields.
        this.i.c.a();
        if (this.i.b.l(this.h.j)) {
            return null;
        }
        return this.i.c.f(SubjectModel.class,
                this.i.b.x(this.h.j), false, Collections.emptyList());
    }

    // ioc link
    @Override
    public SubjectModel D() {
        // Same steps as C, reading the ioc column at key g.
        this.i.c.a();
        if (this.i.b.l(this.h.g)) {
            return null;
        }
        return this.i.c.f(SubjectModel.class,
                this.i.b.x(this.h.g), false, Collections.emptyList());
    }

    // physics link
    @Override
    public SubjectModel F() {
        // Same steps as C, reading the physics column at key f.
        this.i.c.a();
        if (this.i.b.l(this.h.f)) {
            return null;
        }
        return this.i.c.f(SubjectModel.class,
                this.i.b.x(this.h.f), false, Collections.emptyList());
    }

    // oc link
    @Override
    public SubjectModel l() {
        // Same steps as C, reading the oc column at key h.
        this.i.c.a();
        if (this.i.b.l(this.h.h)) {
            return null;
        }
        return this.i.c.f(SubjectModel.class,
                this.i.b.x(this.h.h), false, Collections.emptyList());
    }

    // physicalchemistry link
    @Override
    public SubjectModel m() {
        // Same steps as C, reading the physicalchemistry column at key i.
        this.i.c.a();
        if (this.i.b.l(this.h.i)) {
            return null;
        }
        return this.i.c.f(SubjectModel.class,
                this.i.b.x(this.h.i), false, Collections.emptyList());
    }

    /**
     * Column keys for this proxy, taken from the object context in S; every getter and setter
     * indexes the row with them.
     */
    public a h;


    /**
     * Returns the proxy state; the setters call G() on a linked subject and read b.f() from it to
     * get that subject's row key.
     */
    @Override
    public u_2<?> G() {
        return this.i;
    }

    /**
     * Does its work only once: while i is still null it reads the thread-local context and builds
     * a new state from it. The context's realm, row, flag and excluded names go into state fields
     * c, b, d and e, and its column info becomes h.
     */
    @Override
    public void S() {
        if (this.i != null)
            return;
        final m.d.a.c ctx = (m.d.a.c) m.d.a.j.get();
        this.h = (a) ctx.c;
        this.i = new u_2<>(this);
        this.i.c = ctx.a;
        this.i.b = ctx.b;
        this.i.d = ctx.d;
        this.i.e = ctx.e;
    }


    /**
     * Per-proxy state: c is the realm, b the row, d the flag and e the excluded field names from
     * the context; flag a selects the setters' first branch.
     */
    public u_2<SyllabusModel> i;

    // sets the ioc link
    public void U(SubjectModel subjectModel) {
        // While state flag a is set, the setter acts only if flag d is set and "ioc" is not among
        // the excluded names in e. It then clears the link for null, or writes it through the
        // table's l() using this row's key, the target's row key and true. Without flag a, it
        // calls the realm's a() and clears or sets the link on the row with T() or E().
        if (this.i.a) {
            if (!this.i.d)
                return;
            if (this.i.e.contains("ioc"))
                return;
            // The later cast to m_2 and the read of G().b.f() need a proxy, so a plain object is
            // first passed through the realm's n() and that result is linked instead.
            if (subjectModel != null && !(subjectModel instanceof m.d.u0.m_2)) {
                v realm = (v) this.i.c;

                subjectModel = realm.n(subjectModel);
            }
            m.d.u0.o_2 row = this.i.b;
            if (subjectModel == null) {
                row.T(this.h.g);
                return;
            }
            this.i.a(subjectModel);
            row.k().l(this.h.g, row.f(),
                    ((m.d.u0.m_2) subjectModel).G().b.f(), true);
            return;
        }
        this.i.c.a();
        if (subjectModel == null) {
            this.i.b.T(this.h.g);
            return;
        }
        this.i.a(subjectModel);
        this.i.b.E(this.h.g,
                ((m.d.u0.m_2) subjectModel).G().b.f());
    }

    // sets the maths link
    public void V(SubjectModel subjectModel) {
        // Same steps as U for the maths column at key j, skipped when "maths" is excluded.
        if (this.i.a) {
            if (!this.i.d)
                return;
            if (this.i.e.contains("maths"))
                return;
            if (subjectModel != null && !(subjectModel instanceof m.d.u0.m_2)) {
                v realm = (v) this.i.c;

                subjectModel = realm.n(subjectModel);
            }
            m.d.u0.o_2 row = this.i.b;
            if (subjectModel == null) {
                row.T(this.h.j);
                return;
            }
            this.i.a(subjectModel);
            row.k().l(this.h.j, row.f(),
                    ((m.d.u0.m_2) subjectModel).G().b.f(), true);
            return;
        }
        this.i.c.a();
        if (subjectModel == null) {
            this.i.b.T(this.h.j);
            return;
        }
        this.i.a(subjectModel);
        this.i.b.E(this.h.j,
                ((m.d.u0.m_2) subjectModel).G().b.f());
    }

    // sets the oc link
    public void X(SubjectModel subjectModel) {
        // Same steps as U for the oc column at key h, skipped when "oc" is excluded.
        if (this.i.a) {
            if (!this.i.d)
                return;
            if (this.i.e.contains("oc"))
                return;
            if (subjectModel != null && !(subjectModel instanceof m.d.u0.m_2)) {
                v realm = (v) this.i.c;

                subjectModel = realm.n(subjectModel);
            }
            m.d.u0.o_2 row = this.i.b;
            if (subjectModel == null) {
                row.T(this.h.h);
                return;
            }
            this.i.a(subjectModel);
            row.k().l(this.h.h, row.f(),
                    ((m.d.u0.m_2) subjectModel).G().b.f(), true);
            return;
        }
        this.i.c.a();
        if (subjectModel == null) {
            this.i.b.T(this.h.h);
            return;
        }
        this.i.a(subjectModel);
        this.i.b.E(this.h.h,
                ((m.d.u0.m_2) subjectModel).G().b.f());
    }

    // sets the physicalchemistry link
    public void Z(SubjectModel subjectModel) {
        // Same steps as U for the physicalchemistry column at key i, skipped when
        // "physicalchemistry" is excluded.
        if (this.i.a) {
            if (!this.i.d)
                return;
            if (this.i.e.contains("physicalchemistry"))
                return;
            if (subjectModel != null && !(subjectModel instanceof m.d.u0.m_2)) {
                v realm = (v) this.i.c;

                subjectModel = realm.n(subjectModel);
            }
            m.d.u0.o_2 row = this.i.b;
            if (subjectModel == null) {
                row.T(this.h.i);
                return;
            }
            this.i.a(subjectModel);
            row.k().l(this.h.i, row.f(),
                    ((m.d.u0.m_2) subjectModel).G().b.f(), true);
            return;
        }
        this.i.c.a();
        if (subjectModel == null) {
            this.i.b.T(this.h.i);
            return;
        }
        this.i.a(subjectModel);
        this.i.b.E(this.h.i,
                ((m.d.u0.m_2) subjectModel).G().b.f());
    }

    // sets the physics link
    public void a0(SubjectModel subjectModel) {
        // Same steps as U for the physics column at key f, skipped when "physics" is excluded.
        if (this.i.a) {
            if (!this.i.d)
                return;
            if (this.i.e.contains("physics"))
                return;
            if (subjectModel != null && !(subjectModel instanceof m.d.u0.m_2)) {
                v realm = (v) this.i.c;

                subjectModel = realm.n(subjectModel);
            }
            m.d.u0.o_2 row = this.i.b;
            if (subjectModel == null) {
                row.T(this.h.f);
                return;
            }
            this.i.a(subjectModel);
            row.k().l(this.h.f, row.f(),
                    ((m.d.u0.m_2) subjectModel).G().b.f(), true);
            return;
        }
        this.i.c.a();
        if (subjectModel == null) {
            this.i.b.T(this.h.f);
            return;
        }
        this.i.a(subjectModel);
        this.i.b.E(this.h.f,
                ((m.d.u0.m_2) subjectModel).G().b.f());
    }

    public q0() {
        this.i.b();
    }

    @Override
    public boolean equals(Object obj) {
        boolean bool = true;
        if (this == obj)
            return true;
        if (obj == null || q0.class != obj.getClass())
            return false;
        q0 obj2 = (q0) obj;
        String str1 = this.i.c.d.c_3;
        String str2 = obj2.i.c.d.c_3;
        if (str1 != null) {
            if (!str1.equals(str2))
                return false;
        } else {
            if (str2 != null)
                return false;
        }
        str1 = this.i.b.k().g();
        str2 = obj2.i.b.k().g();
        if (str1 != null) {
            if (!str1.equals(str2))
                return false;
        } else {
            if (str2 != null)
                return false;
        }
        if (this.i.b.f() != obj2.i.b.f())
            bool = false;
        return bool;
    }

    @Override
    public int hashCode() {
        String path = this.i.c.d.c_3;
        String table = this.i.b.k().g();
        long index = this.i.b.f();
        int i = 0;
        int j;
        if (path != null) {
            j = path.hashCode();
        } else {
            j = 0;
        }
        if (table != null) {
            i = table.hashCode();
        }
        int result = (((527 + j) * 31 + i) * 31 +
                (int) (index ^ index >>> 32));
        return result;
    }

    // Returns the managed copy of the object, creating the row and copying its subject links if needed.
    public static SyllabusModel b0(v realm,
                                   a columnInfo, SyllabusModel subjectModel, boolean update, Map<c0, m.d.u0.m_2> map, Set<m_2> set) {
        // An object already managed by a realm with another c value is rejected. One whose realm
        // has the same c_3 string as the target is returned unchanged.
        if (subjectModel instanceof m.d.u0.m_2) {
            m.d.u0.m_2 proxy = (m.d.u0.m_2) subjectModel;
            if (proxy.G().c != null) {
                m.d.a baseRealm = proxy.G().c;
                if (baseRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.d.c_3.equals(realm.d.c_3)) {
                    return subjectModel;
                }
            }
        }
        m.d.a.c objectContext = (m.d.a.c) m.d.a.j.get();
        // The map holds objects already copied in this pass, so an object reached a second time
        // through links yields the same proxy.
        m.d.u0.m_2 realmObjectProxy = map.get(subjectModel);
        if (realmObjectProxy != null)
            return (SyllabusModel) realmObjectProxy;
        realmObjectProxy = map.get(subjectModel);
        if (realmObjectProxy != null)
            return (SyllabusModel) realmObjectProxy;
        Table table = realm.k.c(SyllabusModel.class);
        long maxColumnIndex = columnInfo.e;
        OsSharedRealm sharedRealm = table.e_4;
        long nativePtr = sharedRealm.getNativePtr();
        long tablePtr = table.c;
        // No values are added to the builder, so nativeCreateOrUpdate creates an empty row. The
        // finally block frees the builder even when row creation throws.
        long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
        m.d.u0.g_2 nativeContext = sharedRealm.context;
        set.contains(m_2.CHECK_SAME_VALUES_BEFORE_SET);
        UncheckedRow row;
        try {
            long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(nativePtr, tablePtr, builderPtr,
                    false, false);
            row = new UncheckedRow(nativeContext, table, rowPtr);
        } finally {
            OsObjectBuilder.nativeDestroyBuilder(builderPtr);
        }
        // The new row, its realm and column info are stored in the thread-local context for the
        // proxy's S to read. The context's a() is called once the proxy is constructed.
        m.d.a.c realmThreadContext = (m.d.a.c) m.d.a.j.get();
        m.d.u0.c realmColumnInfo = realm.k.a(SyllabusModel.class);
        List<String> excludeFields = Collections.emptyList();
        realmThreadContext.a = realm;
        realmThreadContext.b = row;
        realmThreadContext.c = realmColumnInfo;
        realmThreadContext.d = false;
        realmThreadContext.e = excludeFields;
        q0 syllabusModelProxy1 = new q0();
        realmThreadContext.a();
        // The copy is recorded before any link is followed, so a chain of links that leads back to
        // this object finds it in the map instead of copying it again.
        map.put(subjectModel, syllabusModelProxy1);
        // Each of the five links is copied in turn. A null link is cleared, a subject already in
        // the map is reused, and any other subject is copied by o0.Z with the same realm, update
        // flag, map and set.
        SubjectModel subjectModel2 = subjectModel.F();
        SubjectModel objectProxy = null;
        if (subjectModel2 == null) {
            syllabusModelProxy1.a0(null);
        } else {
            objectProxy = (SubjectModel) map.get(subjectModel2);
            if (objectProxy != null) {
                syllabusModelProxy1.a0(objectProxy);
            } else {
                syllabusModelProxy1.a0(o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), subjectModel2, update, map, set));
            }
        }
        subjectModel2 = subjectModel.D();
        if (subjectModel2 == null) {
            syllabusModelProxy1.U(null);
        } else {
            objectProxy = (SubjectModel) map.get(subjectModel2);
            if (objectProxy != null) {
                syllabusModelProxy1.U(objectProxy);
            } else {
                syllabusModelProxy1.U(o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), subjectModel2, update, map, set));
            }
        }
        subjectModel2 = subjectModel.l();
        if (subjectModel2 == null) {
            syllabusModelProxy1.X(null);
        } else {
            objectProxy = (SubjectModel) map.get(subjectModel2);
            if (objectProxy != null) {
                syllabusModelProxy1.X(objectProxy);
            } else {
                syllabusModelProxy1.X(o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), subjectModel2, update, map, set));
            }
        }
        subjectModel2 = subjectModel.m();
        if (subjectModel2 == null) {
            syllabusModelProxy1.Z(null);
        } else {
            objectProxy = (SubjectModel) map.get(subjectModel2);
            if (objectProxy != null) {
                syllabusModelProxy1.Z(objectProxy);
            } else {
                syllabusModelProxy1.Z(o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), subjectModel2, update, map, set));
            }
        }
        // maths is handled last, and each of its three cases returns the new proxy directly.
        subjectModel2 = subjectModel.C();
        if (subjectModel2 == null) {
            syllabusModelProxy1.V(null);
            return syllabusModelProxy1;
        }
        objectProxy = (SubjectModel) map.get(subjectModel2);
        if (objectProxy != null) {
            syllabusModelProxy1.V(objectProxy);
            return syllabusModelProxy1;
        }
        syllabusModelProxy1.V(o0.Z(realm, (o0.a) realm.k.a(SubjectModel.class), subjectModel2, update, map, set));
        return syllabusModelProxy1;
    }

    // Inserts the object and its linked subjects, returning the row key.
    public static long d0(v realm, SyllabusModel subjectModel, Map<c0, Long> map) {
        // An object already managed by a realm with the same c_3 string is not inserted again; its
        // existing row key is returned.
        if (subjectModel instanceof m.d.u0.m_2) {
            m.d.u0.m_2 realmObjectProxy = (m.d.u0.m_2) subjectModel;
            if (realmObjectProxy.G().c != null) {
                m.d.a baseRealm = realmObjectProxy.G().c;
                if (baseRealm.d.c_3.equals(realm.d.c_3))
                    return realmObjectProxy.G().b.f();
            }
        }
        Table table = realm.k.c(SyllabusModel.class);
        long nativePtr = table.c;
        a columnInfo = (a) realm.k.a(SyllabusModel.class);
        // A new empty row is created and put in the map before any link is written, so a later map
        // lookup of this object during the link inserts finds this key.
        long createRow = OsObject.createRow(table);
        map.put(subjectModel, Long.valueOf(createRow));
        // For each non-null link, the target's key comes from the map, or from inserting the
        // target with o0.b0. nativeSetLink writes that key into the matching column, and null
        // links leave the new row's column untouched.
        SubjectModel subjectModel2 = subjectModel.F();
        if (subjectModel2 != null) {
            Long linkIndex = map.get(subjectModel2);
            if (linkIndex == null)
                linkIndex = Long.valueOf(o0.b0(realm, subjectModel2, map));
            Table.nativeSetLink(nativePtr, columnInfo.f, createRow, linkIndex.longValue(), false);
        }
        subjectModel2 = subjectModel.D();
        if (subjectModel2 != null) {
            Long linkIndex = map.get(subjectModel2);
            if (linkIndex == null)
                linkIndex = Long.valueOf(o0.b0(realm, subjectModel2, map));
            Table.nativeSetLink(nativePtr, columnInfo.g, createRow, linkIndex.longValue(), false);
        }
        subjectModel2 = subjectModel.l();
        if (subjectModel2 != null) {
            Long linkIndex = map.get(subjectModel2);
            if (linkIndex == null)
                linkIndex = Long.valueOf(o0.b0(realm, subjectModel2, map));
            Table.nativeSetLink(nativePtr, columnInfo.h, createRow, linkIndex.longValue(), false);
        }
        subjectModel2 = subjectModel.m();
        if (subjectModel2 != null) {
            Long linkIndex = map.get(subjectModel2);
            if (linkIndex == null)
                linkIndex = Long.valueOf(o0.b0(realm, subjectModel2, map));
            Table.nativeSetLink(nativePtr, columnInfo.i, createRow, linkIndex.longValue(), false);
        }
        subjectModel2 = subjectModel.C();
        if (subjectModel2 != null) {
            Long linkIndex = map.get(subjectModel2);
            if (linkIndex == null)
                linkIndex = Long.valueOf(o0.b0(realm, subjectModel2, map));
            Table.nativeSetLink(nativePtr, columnInfo.j, createRow, linkIndex.longValue(), false);
        }
        // The returned key is the same value stored in the map for this object.
        return createRow;
    }

    /**
     * Builds the column info for the given schema; the constructor resolves the five link columns
     * by name.
     */
    public static a c0(OsSchemaInfo osSchemaInfo) {
        return new a(osSchemaInfo);
    }

    static {
        // Describes five persisted properties, each an OBJECT link to "SubjectModel" with false
        // passed to Property.a. The index counter fills the columns array in the same order the
        // column-info constructor reads the names, and the second array given to
        // nativeAddProperties is empty.
        long[] columns = new long[5];
        long[] links = new long[0];
        int index = 0;
        columns[index++] = Property.nativeCreatePersistedLinkProperty("physics", Property.a(RealmFieldType.OBJECT, false), "SubjectModel");
        columns[index++] = Property.nativeCreatePersistedLinkProperty("ioc", Property.a(RealmFieldType.OBJECT, false), "SubjectModel");
        columns[index++] = Property.nativeCreatePersistedLinkProperty("oc", Property.a(RealmFieldType.OBJECT, false), "SubjectModel");
        columns[index++] = Property.nativeCreatePersistedLinkProperty("physicalchemistry", Property.a(RealmFieldType.OBJECT, false), "SubjectModel");
        columns[index++] = Property.nativeCreatePersistedLinkProperty("maths", Property.a(RealmFieldType.OBJECT, false), "SubjectModel");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("SyllabusModel", null);
        OsObjectSchemaInfo.nativeAddProperties(info.c, columns, links);
        j = info;
    }
}
