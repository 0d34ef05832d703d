// Stand-in for Firebase Realtime Database's DatabaseConfig (not served here): k is set once the database is in use;
// h_4 is the persistence switch (this stand-in keeps no offline copy).
package e.p.c.m.t;

public class i_2 {
    public boolean k;
    public boolean h_4;
}
