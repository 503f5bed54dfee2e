/*
 * Custom-painted JButton that handles its own clicks and mouse events and tracks pressed and hover
 * state, with the look applied by a LookAndFeelStyle. init installs the basic UI, makes the button
 * transparent, refreshes it and registers the button as its own action and mouse listener; in
 * headless or test runs none of that happens. refresh updates tooltip, text and look in turn, and
 * every mouse event or style change re-applies the look through updateState.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.Messages;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.BorderAwareComponent;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

public abstract class AbstractButton extends JButton implements Destroyable,BorderAwareComponent, ActionListener, MouseListener {

  /**
   * One BasicButtonUI instance is shared by every button.
   */
  private static final ButtonUI basicUi = new BasicButtonUI();
  private LookAndFeelStyle uiLookAndFeel = LookAndFeelStyle.DEFAULT;

  private boolean pressed = false;
  private boolean mouseOver = false;

  protected void init() {
    // Subclasses must call init; the UI and listeners are installed only here.
    installUi();
  }

  @Override
  public void destroy() {
    removeActionListener(this);
    removeMouseListener(this);
  }

  private void installUi() {
    SwingUtils.runIfGraphical(new Runnable() {
      public void run() {
        setOpaque(false);
        setContentAreaFilled(false);
        // Goes through super.setUI because this class's setUI override ignores every call.
        AbstractButton.super.setUI(basicUi);
        refresh();
        addActionListener(AbstractButton.this);
        addMouseListener(AbstractButton.this);
      }
    });
  }

  @Override
  public void updateUI() {
    // In headless or test runs, UI updates are skipped.
    if(!SwingUtils.isHeadless()) {
      super.updateUI();
    }
  }

  public abstract String getLabel();

  protected abstract String getTooltip();

  protected void updateState() {
    // 在事件调度线程上（或无界面时直接）更新按钮外观
    SwingUtils.runSafely(new Runnable() {
      public void run() {
        //是否可用
        boolean enabled = isEnabled();

        // Pressed and hover looks are applied only while the button is enabled.
        getLookAndFeel().applyState(
            AbstractButton.this,
            //如果允许，则看是否按下按钮
            isPressed() && enabled,
            //如果允许，则看鼠标是否悬浮在按钮上方
            isMouseOver() && enabled);
      }
    });
  }

  protected void refresh() {
    // The tooltip and text are set before the look is applied.
    updateTooltip();
    updateText();
    updateState();
  }

  private void updateTooltip() {
    String tooltip = getTooltip();
    // An empty tooltip becomes null, which shows no tooltip at all.
    tooltip = MediaStrings.isEmpty(tooltip) ? null : tooltip;

    if (!MediaStrings.areEqual(tooltip, getToolTipText())) {
      setToolTipText(tooltip);
    }
  }

  private void updateText() {
    // Text shows only when there is no icon; with an icon the text is cleared.
    if (hasNoIcon()) {
      String text = getLabel();
      if (!MediaStrings.areEqual(text, getText())) {
        setText(text);
      }
    }
    else {
      setText(null);
    }
  }

  @Override
  public void setIcon(Icon icon) {
    super.setIcon(icon);
    // Refreshes so the text is shown or cleared to match whether an icon is now set.
    refresh();
  }

  /**
   * 根据图标路径设置图标
   */
  public void setIconKey(String iconPath) {
    //解析图标资源键
    String formatted = Messages.format(iconPath, new Object[0]);
    
    //根据输入路径，加载图片
    URL iconUrl = MediaResources.getResource(formatted);

    // If the resource is not found, the icon is removed and the label text comes back.
    setIcon(iconUrl == null ? null : new ImageIcon(iconUrl));
  }

  private boolean hasNoIcon() {
    return getIcon() == null;
  }

  public void setStyle(LookAndFeelStyle newLookAndFeel) {
    // The new style shows at once because updateState re-applies the look.
    uiLookAndFeel = newLookAndFeel;

    updateState();
  }

  protected LookAndFeelStyle getLookAndFeel() {
    return uiLookAndFeel;
  }

  @Override
  public void setUI(ButtonUI ui) {}

  @Override
  public void setBorder(Border border) {}

  @Override
  public void applyBorder(Border border) {
    super.setBorder(border);
  }

  public boolean isPressed() {
    return pressed;
  }

  public boolean isMouseOver() {
    return mouseOver;
  }

  @Override
  public void mouseClicked(MouseEvent e) {}

  //监听鼠标被按下
  @Override
  public void mousePressed(MouseEvent event) {
    // A disabled button never records a press.
    pressed = isEnabled();
    updateState();
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    pressed = false;
    updateState();
  }

  //监听鼠标进入
  @Override
  public void mouseEntered(MouseEvent e) {
    mouseOver = true;
    updateState();
  }

  //监听鼠标退出
  @Override
  public void mouseExited(MouseEvent e) {
    mouseOver = false;
    // Leaving the button also clears the pressed state, so dragging out while holding the mouse
    // drops the pressed look.
    pressed = false;
    updateState();
  }
}
