// Stand-in for BubbleTabBar's OnBubbleClickListener: a(id) onBubbleClick.
package e.m;

public interface a {
    void a(int id);
}
