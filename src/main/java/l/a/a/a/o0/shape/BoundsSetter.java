/*
 * Interface for an object that takes shape bounds, alpha, radius, size, padding, three-axis
 * translation and a clip rectangle from its caller.
 */
package l.a.a.a.o0.shape;

public interface BoundsSetter {

  void setRect(int left, int top, int right, int bottom);

  void setAlpha(float alpha);

  void setRadius(float radius);

  void setSize(float width, float height);

  void setPadding(float left, float top, float right, float bottom);

  void setTranslation(float x, float y, float z);

  void setClipRect(int left, int top, int right, int bottom);
}
