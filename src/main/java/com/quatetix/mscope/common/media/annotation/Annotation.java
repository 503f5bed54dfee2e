/*
 * Holds one annotation's shape, region of interest, text and styling values, measurements, creator
 * and access data, and frame range as plain mutable properties. A transient Font is cached from
 * the font name, style and size fields; the static getFont rebuilds it on demand, and setFont
 * writes a Font's values back into those fields. copyFrom copies another annotation's state into
 * this one. equals and hashCode work over the same set of fields, which leaves out perimeter,
 * perimeterPrecision, area, ROI, order index and the font cache.
 */
package com.quatetix.mscope.common.media.annotation;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.ROI;
import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.Font;

/**
 * A graphical annotation: its shape, region of interest and display styling.
 */
public class Annotation {

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getFontName() {
    return fontName;
  }

  public void setFontName(String fontName) {
    this.fontName = fontName;
  }

  public int getFontSize() {
    return fontSize;
  }

  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }

  public int getFontStyle() {
    return fontStyle;
  }

  public void setFontStyle(int fontStyle) {
    this.fontStyle = fontStyle;
  }

  public int getHighlightColor() {
    return highlightColor;
  }

  public void setHighlightColor(int highlightColor) {
    this.highlightColor = highlightColor;
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public Integer getId() { return id; }
  public void setId(Integer id) { this.id = id; }

  public int getLineColor() {
    return lineColor;
  }

  public void setLineColor(int lineColor) {
    this.lineColor = lineColor;
  }

  public int getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(int linesize) {
    this.lineWidth = linesize;
  }

  public ROI getRoi() {
    return roi;
  }

  public void setRoi(ROI roi) {
    this.roi = roi;
  }

  public AnnotationShape getShape() {
    return shape;
  }

  public void setShape(AnnotationShape shape) {
    this.shape = shape;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public int getTitlePlacement() {
    return titlePlacement;
  }

  public void setTitlePlacement(int titlePlacement) {
    this.titlePlacement = titlePlacement;
  }

  public int getFillOpacity() {
    return fillOpacity;
  }

  public void setFillOpacity(int opacity) {
    this.fillOpacity = opacity;
  }

  public double getRelMagIdx() {
    return relMagIdx;
  }

  public void setRelMagIdx(double relMagIdx) {
    this.relMagIdx = relMagIdx;
  }

  public double getPerimeter() {
    return perimeter;
  }

  public void setPerimeter(double perimeter) {
    this.perimeter = perimeter;
  }

  public double getPerimeterPrecision() {
    return perimeterPrecision;
  }

  public void setPerimeterPrecision(double perimeterPrecision) {
    this.perimeterPrecision = perimeterPrecision;
  }

  public double getArea() {
    return area;
  }

  public void setArea(double area) {
    this.area = area;
  }

  public int getHighlightOpacity() {
    return highlightOpacity;
  }

  public void setHighlightOpacity(int highlightOpacity) {
    this.highlightOpacity = highlightOpacity;
  }

  public boolean isShowTitle() {
    return showTitle;
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  public boolean isShowArea() {
    return showArea;
  }

  public void setShowArea(boolean showArea) {
    this.showArea = showArea;
  }

  public boolean isShowPerimeter() {
    return showPerimeter;
  }

  public void setShowPerimeter(boolean showPerimeter) {
    this.showPerimeter = showPerimeter;
  }

  /**
   * Copies the properties of the given annotation into this annotation,
   * including a clone of its shape. A null argument is ignored.
   */
  public void copyFrom(Annotation a) {
    if (null != a) {
      this.setDescription(a.getDescription());
      // setFont fills the font name, style and size from the source's cached Font, which is
      // rebuilt first if stale, and the three setters after it then write the same values again.
      // The source's cache is refreshed as a side effect.
      setFont(this, getFont(a));
      this.setFontName(a.getFontName());
      this.setFontSize(a.getFontSize());
      this.setFontStyle(a.getFontStyle());
      this.setHighlightColor(a.getHighlightColor());
      this.setHighlightOpacity(a.getHighlightOpacity());
      this.setFillColor(a.getFillColor());
      this.setFillOpacity(a.getFillOpacity());
      this.setId(a.getId());
      this.setLineColor(a.getLineColor());
      this.setLineWidth(a.getLineWidth());
      // The ROI is shared by reference, so later changes made to it through either annotation show
      // in both.
      this.setRoi(a.getRoi());
      this.setTitle(a.getTitle());
      this.setTextColor(a.getTextColor());
      this.setTitlePlacement(a.getTitlePlacement());
      // The access type is copied as the same Integer, null included, so isCorrection and
      // isStudentGroup give the same answers for both annotations.
      this.setAccessType(a.getAccessType());
      this.setRelMagIdx(a.getRelMagIdx());
      this.setPerimeter(a.getPerimeter());
      this.setArea(a.getArea());
      this.setShowTitle(a.isShowTitle());
      this.setShowArea(a.isShowArea());
      this.setShowPerimeter(a.isShowPerimeter());
      this.setReadonly(a.isReadonly());
      // The creator and frame values are read straight from the source's fields; their getters
      // only return those fields, so the result is the same.
      this.setCreatorId(a.creatorId);
      this.setCreatorName(a.creatorName);
      this.setFirstFrame(a.firstFrame);
      this.setLastFrame(a.lastFrame);
      try {
        // Takes a clone of the shape so that edits to this annotation's shape do not reach the
        // source's. If clone throws CloneNotSupportedException, the source's instance is shared
        // instead, and a null shape stays null.
        this.setShape(a.getShape() == null ? null : (AnnotationShape)a.getShape().clone());
      } catch (CloneNotSupportedException e) {
        this.setShape(a.getShape());
      }
    }
  }

  public Integer getAccessType() {
    return accessType;
  }

  public void setAccessType(Integer accessType) {
    this.accessType = accessType;
  }

  /**
   * Access type 1 marks a correction. A null access type is never a correction, and the null check
   * also keeps the Integer unboxing from throwing.
   */
  public boolean isCorrection() {
    return accessType != null && accessType == 1;
  }

  public boolean isReadonly() {
    return readonly;
  }

  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
  }

  public String getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }

  /**
   * Same test as isCorrection but for access type 2, so an annotation cannot be both.
   */
  public boolean isStudentGroup() {
    return accessType != null && accessType == 2;
  }

  public int getFirstFrame() {
    return firstFrame;
  }

  public void setFirstFrame(int firstFrame) {
    this.firstFrame = firstFrame;
  }

  public int getLastFrame() {
    return lastFrame;
  }

  public void setLastFrame(int lastFrame) {
    this.lastFrame = lastFrame;
  }

  private Integer id;
  private String title;
  /**
   * Title, id, shape and accessType start null and the setters accept null, which is why equals
   * and hashCode null-check every reference field.
   */
  private String description = "";
  private int titlePlacement = 1;
  private int textColor = AnnotationConstants.c;
  private String fontName = "SansSerif";
  private int fontStyle = Font.PLAIN;
  private int fontSize = 15;
  private int lineWidth = 3;
  private int lineColor = AnnotationConstants.d;
  private int fillColor = AnnotationConstants.a;
  private int fillOpacity = 50;
  private int highlightColor = AnnotationConstants.b;
  private int highlightOpacity = 50;
  private AnnotationShape shape;
  /**
   * Transient, so it is left out of Java serialization; getFont rebuilds it from the name, style
   * and size fields when it is null or out of date.
   */
  private transient Font font;
  private double relMagIdx;
  private double perimeter;
  private double perimeterPrecision = 0;
  private double area;
  /**
   * Each annotation starts with its own empty ROI, so getRoi returns non-null unless setRoi was
   * given null.
   */
  private ROI roi = new ROI();
  private boolean showTitle = true;
  private boolean showArea = true;
  private boolean showPerimeter = true;

  private String creatorId = "";
  private String creatorName = "";
  private Integer accessType;
  private boolean readonly;
  private int orderIndex;
  private int firstFrame = -1;
  private int lastFrame = -1;

  /* Getter logic for font */
  public static Font getFont(Annotation a) {
    // Rebuilds the cached Font when it is missing or when its size, style or name differs from the
    // fields, so a setter such as setFontSize takes effect on the next call without touching the
    // cache. Example: fields SansSerif, plain, 15 with a cached size of 12 give a new 15-point
    // Font.
    if (a.font == null
        || a.font.getSize() != a.getFontSize()
        || a.font.getStyle() != a.getFontStyle()
        || !a.font.getName().equals(a.getFontName())) {
      a.font = new Font(a.getFontName(), a.getFontStyle(), a.getFontSize());
    }
    return a.font;
  }

  /* Setter logic for font */
  public static void setFont(Annotation a, Font f) {
    // A null Font clears the cache but keeps the name, style and size fields, so the next getFont
    // builds a Font from those earlier values.
    a.font = f;
    if (f != null) {
      a.setFontName(f.getName());
      a.setFontStyle(f.getStyle());
      a.setFontSize(f.getSize());
    }
  }

  public boolean containsPoint(RelativeLocation loc, PixelDimension pDim) {

    // Delegates to the shape, passing this annotation's line width as the tolerance input; a null
    // shape throws NullPointerException.
    return shape.hitTest(loc, pDim, getLineWidth());
  }

  public int getOrderIndex() {
    return orderIndex;
  }

  public void setOrderIndex(int orderIndex) {
    this.orderIndex = orderIndex;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same runtime class, so an Annotation never equals an instance of a
    // subclass, or the reverse.
    if (o == null || getClass() != o.getClass()) return false;

    Annotation that = (Annotation) o;

    // Primitive fields are compared first, then reference fields with null-safe checks in which
    // two nulls count as equal.
    if (fontSize != that.fontSize) return false;
    if (fontStyle != that.fontStyle) return false;
    if (highlightColor != that.highlightColor) return false;
    if (highlightOpacity != that.highlightOpacity) return false;
    if (fillColor != that.fillColor) return false;
    if (fillOpacity != that.fillOpacity) return false;
    if (lineColor != that.lineColor) return false;
    if (lineWidth != that.lineWidth) return false;
    if (textColor != that.textColor) return false;
    if (titlePlacement != that.titlePlacement) return false;
    if (description != null ? !description.equals(that.description) : that.description != null)
      return false;
    if (fontName != null ? !fontName.equals(that.fontName) : that.fontName != null) return false;
    if (id != null ? !id.equals(that.id) : that.id != null) return false;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (shape != null ? !shape.equals(that.shape) : that.shape != null) return false;
    if (accessType != null ? !accessType.equals(that.accessType) : that.accessType != null)
      return false;
    // Double.compare is used, so NaN equals NaN and 0.0 differs from -0.0, unlike ==.
    if (Double.compare(that.relMagIdx, relMagIdx) != 0) return false;
    if (readonly != that.readonly) return false;
    if (showTitle != that.showTitle) return false;
    if (showArea != that.showArea) return false;
    if (showPerimeter != that.showPerimeter) return false;
    if (creatorId != null ? !creatorId.equals(that.creatorId) : that.creatorId != null) return false;
    if (creatorName != null ? !creatorName.equals(that.creatorName) : that.creatorName != null) return false;
    if (firstFrame != that.firstFrame) return false;
    if (lastFrame != that.lastFrame) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field that equals compares using the usual multiply-by-31 scheme, so equal
    // annotations get equal hashes.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + titlePlacement;
    result = 31 * result + textColor;
    result = 31 * result + (fontName != null ? fontName.hashCode() : 0);
    result = 31 * result + fontStyle;
    result = 31 * result + fontSize;
    result = 31 * result + lineWidth;
    result = 31 * result + lineColor;
    result = 31 * result + fillColor;
    result = 31 * result + fillOpacity;
    result = 31 * result + highlightColor;
    result = 31 * result + highlightOpacity;
    result = 31 * result + (shape != null ? shape.hashCode() : 0);
    result = 31 * result + (accessType != null ? accessType.hashCode() : 0);
    long temp;
    // Zero is special-cased to 0L, and -0.0 also takes that branch because -0.0 != 0.0 is false.
    // The high and low 32 bits are then XORed, as Double.hashCode does.
    temp = relMagIdx != 0.0 ? Double.doubleToLongBits(relMagIdx) : 0L;
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (readonly ? 1 : 0);
    result = 31 * result + (showTitle ? 1 : 0);
    result = 31 * result + (showArea ? 1 : 0);
    result = 31 * result + (showPerimeter ? 1 : 0);
    result = 31 * result + (creatorId != null ? creatorId.hashCode() : 0);
    result = 31 * result + (creatorName != null ? creatorName.hashCode() : 0);
    result = 31 * result + firstFrame;
    result = 31 * result + lastFrame;
    return result;
  }

  @Override
  public String toString() {
    // Prints every field except the ROI, the show flags, accessType and orderIndex; the font cache
    // is never printed.
    final StringBuilder sb = new StringBuilder();
    sb.append("Annotation");
    sb.append("{id=").append(id);
    sb.append(", title='").append(title).append('\'');
    sb.append(", description='").append(description).append('\'');
    sb.append(", titlePlacement=").append(titlePlacement);
    sb.append(", textColor=").append(textColor);
    sb.append(", fontName='").append(fontName).append('\'');
    sb.append(", fontStyle=").append(fontStyle);
    sb.append(", fontSize=").append(fontSize);
    // The label reads lineSize while the value is lineWidth, and readOnly differs in case from its
    // field, so log searches should use these labels.
    sb.append(", lineSize=").append(lineWidth);
    sb.append(", lineColor=").append(lineColor);
    sb.append(", fillColor=").append(fillColor);
    sb.append(", fillOpacity=").append(fillOpacity);
    sb.append(", highlightColor=").append(highlightColor);
    sb.append(", highlightOpacity=").append(highlightOpacity);
    sb.append(", shape=").append(shape);
    sb.append(", relMagIdx=").append(relMagIdx);
    sb.append(", perimeter=").append(perimeter);
    sb.append(", perimeterPrecision=").append(perimeterPrecision);
    sb.append(", area=").append(area);
    sb.append(", creatorId=").append(creatorId);
    sb.append(", creatorName=").append(creatorName);
    sb.append(", readOnly=").append(readonly);
    sb.append(", firstFrame=").append(firstFrame);
    sb.append(", lastFrame=").append(lastFrame);
    sb.append('}');
    return sb.toString();
  }
}
