/*
 * Shared Swing colors, fonts and a panel border; classes reach these constants by implementing or
 * referencing the interface.
 */
package actiontrigger;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

public interface UiConstants {
    Color BACKGROUND = new Color(240, 240, 240);
    Color TEXT_GRAY = new Color(103, 103, 103);
    Color BORDER_GRAY = new Color(200, 200, 200);
    Color WHITE = new Color(254, 254, 254);
    Color BLACK = new Color(0, 0, 0);
    Color SELECTION_BLUE = new Color(153, 204, 254);
    Color ERROR_RED = new Color(204, 51, 51);
    Color OK_GREEN = new Color(153, 204, 50);
    Color PANEL_WHITE = new Color(254, 254, 254);
    Color HOVER_GRAY = new Color(230, 230, 230);
    Font TITLE_FONT = new Font("Dialog.bold", Font.BOLD, 16);
    Font LABEL_FONT = new Font("Dialog.bold", Font.PLAIN, 12);
    /**
     * Draws a 1-pixel BORDER_GRAY line on every side, inside which sit 3 pixels of padding top and
     * bottom and 8 left and right.
     */
    CompoundBorder PANEL_BORDER = BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(1, 1, 1, 1, BORDER_GRAY),
            BorderFactory.createEmptyBorder(3, 8, 3, 8));
}
