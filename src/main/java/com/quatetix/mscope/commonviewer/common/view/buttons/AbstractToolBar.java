/*
 * Tool bar that lays out buttons by an order given as text. The constructor parses the spec into
 * fixed slots, creating drop-down buttons for comma entries and, when graphical, separators for
 * "sep". addButton puts each button into the slot whose entry equals its id ignoring case, or into
 * an unordered tail, and relayout rebuilds the children every time. Drop-down actions are added by
 * name to the matching shared drop-down button.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.Messages;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

public class AbstractToolBar extends JToolBar implements Destroyable {

  /**
   * Buttons and separators not placed in a slot; relayout shows them after all ordered slots.
   */
  private final List<JComponent> unorderedElements = new LinkedList<JComponent>();
  
  protected final String iconPathPrefix;
  private final Dimension buttonSize;
  private final LookAndFeelStyle lookAndFeel;

  //按钮顺序
  private final String[] buttonOrder;
  
  //按顺序排列的元素，与按钮顺序一一对应
  private final JComponent[] orderedElements;

  /**
   * Each lower-cased action name from a comma entry maps to that entry's one drop-down button; for
   * example "Zoom,Pan" gives the keys "zoom" and "pan".
   */
  private final Map<String, DropDownMultiActionButton> dropDownElements =
      new HashMap<String, DropDownMultiActionButton>();
  private final boolean allowUnorderedButtons;

  /**
   * buttonOrderSpec 以 ; 分隔；含 , 的项为下拉按钮，"sep" 为分隔符；
   * 以 ;; 结尾时不允许未排序的按钮
   */
  public AbstractToolBar(String iconPathPrefix, Dimension buttonSize, LookAndFeelStyle lookAndFeel, String buttonOrderSpec) {
    this.buttonSize = buttonSize;
    this.iconPathPrefix = iconPathPrefix;
    this.lookAndFeel = lookAndFeel;

    // Example: "a;b,c;sep;d;;" splits into four entries, since split drops trailing empty strings:
    // index 1 becomes a drop-down keyed "b" and "c", index 2 a separator, and the ";;" ending bars
    // unordered buttons.
    if (!MediaStrings.isEmpty(buttonOrderSpec)) {
      //分割成一个string数组
      this.buttonOrder = buttonOrderSpec.split(";");
      
      //长度与按钮顺序一致
      this.orderedElements = new JComponent[buttonOrder.length];
      
      //以;;结尾时不允许未排序的按钮
      this.allowUnorderedButtons = !buttonOrderSpec.endsWith(";;");

      //开始将获取每个按钮的位置与功能
      for (int index = 0; index < buttonOrder.length; index++) {

        if (!MediaStrings.isEmpty(buttonOrder[index]) && buttonOrder[index].contains(",")) {

          DropDownMultiActionButton button =
              new DropDownMultiActionButton(iconPathPrefix, buttonOrder[index],
                  lookAndFeel, buttonSize);

          this.orderedElements[index] = button;

          for (String action : buttonOrder[index].split(",")) {

            if (!MediaStrings.isEmpty(action)) {
              this.dropDownElements.put(action.toLowerCase(), button);
            }
          }
        }
      }
    } 
    else {
      // With no spec there are no slots, and every added button goes to the unordered tail.
      this.buttonOrder = new String[0];
      this.orderedElements = new JComponent[0];
      this.allowUnorderedButtons = true;
    }

    // Runs after the slots exist, because it fills the "sep" slots and sets opacity on existing
    // elements.
    setupToolBar();
  }

  @Override
  public void destroy() {

    // The children are removed before the elements are destroyed, and every slot is then cleared.
    removeAll();

    for (int index = 0; index < orderedElements.length; index++) {

      JComponent component = orderedElements[index];
      if (component instanceof Destroyable) {
        ((Destroyable) component).destroy();
      }
      orderedElements[index] = null;
    }
    // The unordered list is cleared on the event dispatch thread, but its components are not
    // destroyed here.
    SwingUtils.runSafely(new Runnable() {
      public void run() {
        unorderedElements.clear();
      }
    });
  }

  private void setupToolBar() {
    SwingUtils.runIfGraphical(new Runnable() {
      public void run() {
        //不可浮动拖拽
        setFloatable(false);
        //鼠标悬停时，变色
        setRollover(true);
        //不透明
        setOpaque(true);
        //对齐方式，居左
        setAlignmentX(0.0f);

        //元素与工具栏保持相同的不透明度
        for(JComponent component : orderedElements) {
          // Runs before the separators are created below, so only drop-down buttons get this
          // opacity.
          if(component != null) {
            component.setOpaque(isOpaque());
          }
        }

        //将字符“sep”的参数转成分割器separator
        for(int i = 0; i < buttonOrder.length; i++) {
          //如果按键为分割按键时
          if("sep".equals(buttonOrder[i])) {
            
            // Created only when graphical, so in headless or test runs "sep" slots stay empty.
            orderedElements[i] = new Separator();
          }
        }
      }
    });
  }

  @Override
  public void updateUI() {
    if(!SwingUtils.isHeadless()) {
      super.updateUI();
    }
  }

  protected boolean containsDropDown(String actionsName) {
    // Lookups ignore case because the map keys are lower-cased.
    return dropDownElements.containsKey(actionsName.toLowerCase());
  }

  /**
   * 添加按钮
   */
  public Registration addButton(final String id, final AbstractButton button) {
    SwingUtils.runSafely(new Runnable() {
      public void run() {

        // The button is styled, given the tool bar's opacity and given any icon before it is
        // placed and shown.
        lookAndFeel.configureButton(button, buttonSize);
        button.setStyle(lookAndFeel);
        button.setOpaque(isOpaque());

        if (iconPathPrefix != null) {
          // Example: prefix "toolbar" and id "Save" give the key "toolbar.save", which Messages
          // resolves to an icon path; a missing path or resource leaves the button text-only.
          String iconPath = Messages.format(iconPathPrefix + "." + id.toLowerCase(), new Object[0]);
          if (!MediaStrings.isEmpty(iconPath)) {
            URL iconUrl = MediaResources.getResource(iconPath);
            if (iconUrl != null) {
              button.setIcon(new ImageIcon(iconUrl));
            }
          }
        }
        //放置按钮
        placeComponent(id, button);
        relayout();
      }
    });
    // Unregistering removes the button, rebuilds the layout and destroys the button, in that
    // order.
    return new Registration() {
      @Override
      public void unregister() {
        SwingUtils.runSafely(new Runnable() {
          public void run() {
            removeComponent(button);
            relayout();
            button.destroy();
          }
        });
      }
    };
  }

  protected Registration addDropDownAction(String name, ActionHandler action) {
    // The name must belong to a comma entry in the spec; for any other name the lookup returns
    // null and the call fails. containsDropDown can check this first.
    return dropDownElements.get(name.toLowerCase()).addAction(name, action);
  }

  protected Registration addDropDownToggle(String name, ActionHandler action,
      ValueSource2<Boolean> toggleStateProvider) {
    return dropDownElements.get(name.toLowerCase()).addAction(name, action, toggleStateProvider);
  }

  private void placeComponent(String name, JComponent component) {

    // The first slot whose entry matches the id ignoring case wins, and a later button with the
    // same id replaces it; with no match and unordered buttons barred, the button is not shown.
    boolean unordered = allowUnorderedButtons;

    for (int index = 0; index < buttonOrder.length; index++) {

      if (buttonOrder[index] != null && MediaStrings.equalsIgnoreCase(buttonOrder[index], name)) {

        unordered = false;
        orderedElements[index] = component;

        break;
      }
    }
    if (unordered) {
      unorderedElements.add(component);
    }
  }

  private void removeComponent(JComponent component) {

    for (int index = 0; index < orderedElements.length; index++) {

      if (orderedElements[index] == component) {
        orderedElements[index] = null;
      }
    }
    // Clears every slot holding this component, not just the first.
    unorderedElements.remove(component);
  }

  private void relayout() {
    removeAll();

    // Starting as true drops leading separators, and each later separator is skipped when the
    // previous one shown was also a separator.
    boolean lastIsSeparator = true;
    for(JComponent component : orderedElements) {
      if (component != null) {
        if (component instanceof JSeparator) {
          if(lastIsSeparator) {
            continue;
          }
          lastIsSeparator = true;
        }
        else {
          lastIsSeparator = false;
        }
        add(component);
      }
    }
    // A separator is added between ordered and unordered buttons only if some unordered element
    // exists and the last ordered item shown was not already a separator.
    if (!unorderedElements.isEmpty() && !lastIsSeparator) {
      add(new Separator());
    }
    for(JComponent component : unorderedElements) {
      if(component != null) {
        add(component);
      }
    }
  }

  @Override
  public void addSeparator() {
    // When unordered buttons are barred, this call does nothing.
    if(allowUnorderedButtons) {
      unorderedElements.add(new Separator());
      relayout();
    }
  }

  @Override
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
    // Also applies the opacity to every child currently in the tool bar.
    for(Component component : getComponents()) {
      ((JComponent)component).setOpaque(isOpaque);
    }
  }
}
