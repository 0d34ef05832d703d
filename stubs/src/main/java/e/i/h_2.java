// Stand-in for PRDownloader's Progress: bytes written so far and the total (-1 when unknown).
package e.i;

public class h_2 {
    public final long a;
    public final long b;

    public h_2(long currentBytes, long totalBytes) {
        this.a = currentBytes;
        this.b = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + a + ", totalBytes=" + b + "}";
    }
}
