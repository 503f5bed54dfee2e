/*
 * Shows the annotation held by an AnnotationModelObserver built on the selected model, and turns
 * each user edit into a typed or enum action run as "user". The layout is built on the event
 * dispatch thread, and is rescheduled there if the constructor runs elsewhere. refresh() copies
 * the annotation into the widgets; it runs at the end of the layout and again whenever the model
 * observer reports a change or the title action's state changes. While refresh writes the text
 * fields, the updating flag stops TextChange from sending that text back as an edit. destroy()
 * detaches both observers, destroys the model observer and unbinds every ActionButton.
 */
package com.quatetix.mscope.viewer.component.annotations.view;

import actiontrigger.ActionBuilder;
import actiontrigger.Messages;
import actiontrigger.Observer2;
import actiontrigger.PairObserver;
import actiontrigger.ThreadSafeHandler;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.AnnotationModelObserver;
import com.quatetix.mscope.viewer.component.annotations.AnnotationValidator;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The form that shows the selected annotation and edits it while it is open for editing: title
 * (checked by the {@link AnnotationValidator} as it is typed), description, what is shown with the
 * shape, line width, frames and magnification; and the buttons that save or reset it and apply the
 * style template.
 */
public class AnnotationFormView extends JComponent implements Destroyable {

    /**
     * An option shown with the shape, read from the annotation.
     */
    abstract class DisplayOption {
        /**
         * Called by OptionBox.show during each refresh to set the check mark from the model.
         */
        abstract boolean isSelected(AnnotationModel annotationmodel);
    }

    /** active while the selected annotation can be edited */
    final ActionContext enabledStateIndicatingAction;

    /**
     * Read on every refresh to decide whether the frame row is visible.
     */
    private final ValueSource2<Media> mediaProvider;
    private final AnnotationModelObserver modelObserver;
    /**
     * Only Boolean.TRUE enables editing, so a null or false value leaves every field disabled.
     */
    private final ValueGetter<?> userEnabled = new UserEnabledValue(this);
    /**
     * Runs only while editing is enabled; its messages fill the validation label.
     */
    private final AnnotationValidator validator = new AnnotationValidator();
    /**
     * Holds each ActionButton made by createButton, so destroy can detach it from its action.
     */
    private final List<Destroyable> bindings = new ArrayList<Destroyable>();

    /**
     * Also stored as enabledStateIndicatingAction, so its state changes drive the enabled state of
     * the whole form.
     */
    private final TypedActionContext<String> setTitle;
    private final TypedActionContext<String> setDescription;

    private JTextField titleField;
    private JLabel validationLabel;
    private JTextArea descriptionArea;
    private JLabel lineWidthLabel;
    private JLabel framesLabel;
    private JLabel framesTitle;
    private JPanel framesPanel;
    private JLabel magnificationLabel;
    private final List<OptionBox> optionBoxes = new ArrayList<OptionBox>();
    /**
     * True only inside refresh while the title and description are written; TextChange ignores
     * document events while it is set.
     */
    private boolean updating;

    /**
     * Refreshes the form whenever the observed model reports a change, passing the refresh through
     * SwingUtils.runSafely rather than calling it directly.
     */
    private PairObserver<AnnotationModelObserver, AnnotationModel> changeObserver =
            new PairObserver<AnnotationModelObserver, AnnotationModel>() {
                @Override
                public void onChanged(AnnotationModelObserver source, AnnotationModel model) {
                    SwingUtils.runSafely(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                }
            };

    /**
     * Refreshes when the title action's state changes, so fields and option boxes follow whether
     * the selected annotation can be edited.
     */
    private Observer2<ActionContext> stateObserver = new ThreadSafeHandler<ActionContext>() {
        @Override
        protected void handleOnEdt(ActionContext context) {
            refresh();
        }
    };

    /**
     * The actions and modelObserver must exist before buildLayout: TextChange captures setTitle
     * and setDescription, and the refresh at the end of the layout reads modelObserver. If
     * buildLayout is deferred, that refresh returns early until the fields exist.
     */
    public AnnotationFormView(ValueSource2<AnnotationModel> selectedModel, ValueSource2<Media> mediaProvider,
            ActionBuilder<AnnotationAction> actions) {
        this.mediaProvider = mediaProvider;
        this.setTitle = actions.createTypedAction(AnnotationAction.setTitleOnEditedAction);
        this.setDescription = actions.createTypedAction(AnnotationAction.setDescriptionOnEditedAction);
        this.enabledStateIndicatingAction = setTitle;
        this.modelObserver = new AnnotationModelObserver(selectedModel);
        buildLayout(actions);
        modelObserver.addObserver(changeObserver);
        enabledStateIndicatingAction.addObserver(stateObserver);
    }

    @Override
    public void destroy() {
        // Observers are removed before anything is torn down, so no refresh runs on a form being
        // destroyed.
        enabledStateIndicatingAction.removeObserver(stateObserver);
        stateObserver = null;
        modelObserver.removeObserver(changeObserver);
        changeObserver = null;
        // The form created this observer in its constructor, so it destroys it here.
        modelObserver.destroy();
        for (Destroyable binding : bindings) {
            binding.destroy();
        }
        bindings.clear();
    }

    /**
     * Looks up a label through Messages.formatOr, passing the English text written next to each
     * key.
     */
    private static String text(String key, String fallback) {
        return Messages.formatOr(key, fallback);
    }

    /**
     * Off the event dispatch thread this method only reschedules itself and returns. The fields
     * stay null until it runs, which is why refresh checks titleField.
     */
    private void buildLayout(final ActionBuilder<AnnotationAction> actions) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    buildLayout(actions);
                }
            });
            return;
        }
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 2, 5, 2));
        // Labels go in column 0. Fields go in column 1, filled horizontally with weight 1.0, so
        // they take the extra width.
        GridBagConstraints labels = new GridBagConstraints();
        labels.anchor = GridBagConstraints.LINE_START;
        labels.insets = new Insets(2, 2, 2, 4);
        labels.gridx = 0;
        GridBagConstraints fields = new GridBagConstraints();
        fields.anchor = GridBagConstraints.LINE_START;
        fields.fill = GridBagConstraints.HORIZONTAL;
        fields.weightx = 1.0;
        fields.insets = new Insets(2, 0, 2, 2);
        fields.gridx = 1;

        int row = 0;
        // Each row sets gridy on both constraints from the running counter: title is row 0,
        // validation row 1, description row 2, and so on.
        labels.gridy = fields.gridy = row++;
        add(new JLabel(text("view.annotation.form.title", "Title")), labels);
        titleField = new JTextField();
        titleField.getDocument().addDocumentListener(new TextChange(titleField, setTitle));
        add(titleField, fields);

        // The validation row has only a field-column entry and no label.
        labels.gridy = fields.gridy = row++;
        validationLabel = new JLabel();
        validationLabel.setForeground(Color.RED);
        add(validationLabel, fields);

        labels.gridy = fields.gridy = row++;
        // The description label is anchored at the top because the area beside it is three lines
        // tall. The anchor is restored right after, so later labels stay vertically centred.
        labels.anchor = GridBagConstraints.FIRST_LINE_START;
        add(new JLabel(text("view.annotation.form.description", "Description")), labels);
        labels.anchor = GridBagConstraints.LINE_START;
        descriptionArea = new JTextArea(3, 10);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.getDocument().addDocumentListener(new TextChange(descriptionArea, setDescription));
        add(new JScrollPane(descriptionArea), fields);

        labels.gridy = fields.gridy = row++;
        add(new JLabel(text("view.annotation.form.show", "Show")), labels);
        // Zero rows with one column stacks the three option boxes vertically.
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.setOpaque(false);
        options.add(createOptionBox(text("view.annotation.form.show.title", "title"),
                new ShowTitleOption(this), actions.createTypedAction(AnnotationAction.setShowTitleOnEditedAction)));
        options.add(createOptionBox(text("view.annotation.form.show.area", "area"),
                new ShowAreaOption(this), actions.createTypedAction(AnnotationAction.setShowAreaOnEditedAction)));
        options.add(createOptionBox(text("view.annotation.form.show.perimeter", "perimeter"),
                new ShowPerimeterOption(this), actions.createTypedAction(AnnotationAction.setShowPerimeterOnEditedAction)));
        add(options, fields);

        labels.gridy = fields.gridy = row++;
        add(new JLabel(text("view.annotation.form.linewidth", "Line width")), labels);
        JPanel lineWidth = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        lineWidth.setOpaque(false);
        lineWidth.add(createButton("-", actions.createEnumAction(AnnotationAction.decrementLineWidthOnEditedAction)));
        lineWidthLabel = new JLabel();
        lineWidth.add(lineWidthLabel);
        lineWidth.add(createButton("+", actions.createEnumAction(AnnotationAction.incrementLineWidthOnEditedAction)));
        add(lineWidth, fields);

        labels.gridy = fields.gridy = row++;
        framesPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        framesPanel.setOpaque(false);
        framesLabel = new JLabel();
        framesPanel.add(framesLabel);
        framesPanel.add(createButton(text("view.annotation.form.frames.first", "From here"),
                actions.createEnumAction(AnnotationAction.setFirstFrameToCurrentOnEditedAction)));
        framesPanel.add(createButton(text("view.annotation.form.frames.last", "To here"),
                actions.createEnumAction(AnnotationAction.setLastFrameToCurrentOnEditedAction)));
        framesPanel.add(createButton(text("view.annotation.form.frames.all", "All"),
                actions.createEnumAction(AnnotationAction.setAllFramesOnEditedAction)));
        // framesTitle is kept in a field so refresh can hide it together with framesPanel.
        framesTitle = new JLabel(text("view.annotation.form.frames", "Frames"));
        add(framesTitle, labels);
        add(framesPanel, fields);

        labels.gridy = fields.gridy = row++;
        add(new JLabel(text("view.annotation.form.magnification", "Magnification")), labels);
        JPanel magnification = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
        magnification.setOpaque(false);
        magnificationLabel = new JLabel();
        magnification.add(magnificationLabel);
        magnification.add(createButton(text("view.annotation.form.magnification.set", "Set"),
                actions.createEnumAction(AnnotationAction.updateRelMagIdxOnEditedAction)));
        magnification.add(createButton(text("view.annotation.form.magnification.unset", "Unset"),
                actions.createEnumAction(AnnotationAction.unsetRelMagIdxOnEditedAction)));
        add(magnification, fields);

        labels.gridy = fields.gridy = row++;
        // Two columns hold the four buttons as a 2×2 grid. The wide constraints below let that
        // grid span both form columns.
        JPanel buttons = new JPanel(new GridLayout(0, 2, 2, 2));
        buttons.setOpaque(false);
        buttons.add(createButton(text("view.annotation.form.template.apply", "Apply template"),
                actions.createEnumAction(AnnotationAction.applyTemplateOnEditedAction)));
        buttons.add(createButton(text("view.annotation.form.template.update", "As template"),
                actions.createEnumAction(AnnotationAction.updateTemplateFromSelectedAction)));
        buttons.add(createButton(text("view.annotation.form.reset", "Reset"),
                actions.createEnumAction(AnnotationAction.resetEditedAction)));
        buttons.add(createButton(text("view.annotation.form.save", "Save"),
                actions.createEnumAction(AnnotationAction.saveEditedAction)));
        GridBagConstraints wide = new GridBagConstraints();
        wide.gridx = 0;
        wide.gridy = row;
        wide.gridwidth = 2;
        wide.fill = GridBagConstraints.HORIZONTAL;
        wide.weightx = 1.0;
        add(buttons, wide);

        // Fills the form at once, because a model may already be selected when the form is built.
        refresh();
    }

    /**
     * Registers the box so every refresh updates its check mark and enabled state.
     */
    private JCheckBox createOptionBox(String label, DisplayOption option, TypedActionContext<Boolean> action) {
        OptionBox box = new OptionBox(label, option, action);
        optionBoxes.add(box);
        return box;
    }

    /**
     * Registers the button in bindings so destroy can detach it from its action.
     */
    private JButton createButton(String label, ActionHandler action) {
        ActionButton button = new ActionButton(label, action);
        bindings.add(button);
        return button;
    }

    /**
     * Shows the selected annotation.
     */
    private void refresh() {
        // Refresh can arrive from an observer before the deferred buildLayout has created the
        // fields.
        if (titleField == null) {
            return;
        }
        AnnotationModel model = modelObserver.getModel();
        // The whole form is hidden while nothing is selected.
        setVisible(model != null);
        if (model == null) {
            return;
        }
        Annotation annotation = model.getAnnotation();
        boolean enabled = Boolean.TRUE.equals(userEnabled.get2());
        // Set around setText so the resulting document events are not treated as user edits;
        // finally clears it even if a setter throws.
        updating = true;
        try {
            setText(titleField, annotation.getTitle());
            setText(descriptionArea, annotation.getDescription());
        } finally {
            updating = false;
        }
        titleField.setEnabled(enabled);
        descriptionArea.setEnabled(enabled);
        descriptionArea.setEditable(enabled);

        List<String> messages = new ArrayList<String>();
        // Shows the validator's messages only when editing is enabled and validate returns false;
        // otherwise the label is cleared.
        validationLabel.setText(enabled && !validator.validate(annotation, messages)
                ? joinMessages(messages) : "");

        // Option boxes of a group shape keep showing their check marks but can't be changed.
        boolean group = annotation.getShape() instanceof GroupShape;
        for (OptionBox box : optionBoxes) {
            box.show(model, enabled && !group);
        }
        lineWidthLabel.setText(String.valueOf(annotation.getLineWidth()));
        Media media = mediaProvider.get2();
        // The frame row and its title are shown only when media is present and has children.
        framesPanel.setVisible(media != null && media.hasChildren());
        framesTitle.setVisible(framesPanel.isVisible());
        framesLabel.setText(frames(annotation));
        // A relMagIdx of 0 is shown as "-"; any other value is shown as its number.
        magnificationLabel.setText(annotation.getRelMagIdx() != 0
                ? String.valueOf(annotation.getRelMagIdx()) : "-");
        revalidate();
        repaint();
    }

    /**
     * A negative bound means that end is open. For example, 3 and -1 give "3 - ", -1 and 7 give "
     * - 7", and both negative give the localized "all".
     */
    private static String frames(Annotation annotation) {
        int first = annotation.getFirstFrame();
        int last = annotation.getLastFrame();
        if (first < 0 && last < 0) {
            return text("view.annotation.form.frames.any", "all");
        }
        return (first < 0 ? "" : String.valueOf(first)) + " - " + (last < 0 ? "" : String.valueOf(last));
    }

    /**
     * Null is shown as empty. The field is written only when its text differs, which avoids
     * needless document events and caret jumps.
     */
    private static void setText(JTextComponent field, String text) {
        String value = text != null ? text : "";
        if (!value.equals(field.getText())) {
            field.setText(value);
        }
    }

    /**
     * @return the messages of the validator, one a line
     */
    private static String joinMessages(List<String> messages) {
        // One message is returned as plain text. Several are joined as HTML, so the label shows
        // one per line: ["a","b"] gives "<html>a<br>b</html>".
        if (messages.size() == 1) {
            return messages.get(0);
        }
        StringBuilder sb = new StringBuilder("<html>");
        for (int i = 0; i < messages.size(); i++) {
            if (i > 0) {
                sb.append("<br>");
            }
            sb.append(messages.get(i));
        }
        return sb.append("</html>").toString();
    }

    /**
     * Hands the text typed in a field to the action that sets it on the edited annotation.
     */
    private final class TextChange implements DocumentListener {
        private final JTextComponent field;
        private final TypedActionContext<String> action;

        private TextChange(JTextComponent field, TypedActionContext<String> action) {
            this.field = field;
            this.action = action;
        }

        /**
         * Ignores events from refresh and from disabled fields. The text is read now, but it is
         * compared with the annotation only later on the event queue, and the action runs only if
         * the two differ, so retyping the stored value sends nothing.
         */
        private void changed() {
            if (!updating && field.isEnabled()) {
                final String text = field.getText();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        AnnotationModel model = modelObserver.getModel();
                        if (model != null && !MediaStrings.areEqual(text, currentText(model))) {
                            action.apply(text, "user");
                        }
                    }
                });
            }
        }

        /**
         * Picks the title or the description by comparing this listener's field with titleField by
         * identity.
         */
        private String currentText(AnnotationModel model) {
            return field == titleField ? model.getAnnotation().getTitle() : model.getAnnotation().getDescription();
        }

        /**
         * Insert, remove and attribute changes all go through changed().
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            changed();
        }
    }

    /**
     * A check box that shows an option of the annotation and sets it through its action.
     */
    private final class OptionBox extends JCheckBox implements ActionListener {
        private final DisplayOption option;
        private final TypedActionContext<Boolean> action;

        private OptionBox(String label, DisplayOption option, TypedActionContext<Boolean> action) {
            super(label);
            this.option = option;
            this.action = action;
            setOpaque(false);
            addActionListener(this);
        }

        /**
         * A programmatic setSelected fires no ActionEvent, so refresh never triggers the option's
         * action.
         */
        private void show(AnnotationModel model, boolean enabled) {
            setSelected(option.isSelected(model));
            setEnabled(enabled);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only a user click reaches here, and it sends the box's new state as "user".
            action.apply(isSelected(), "user");
        }
    }

    /**
     * A button that runs an action, as the user, and is enabled while the action is active.
     */
    private static final class ActionButton extends JButton implements Destroyable, ActionListener {
        private final ActionHandler action;
        /**
         * Re-reads the action's active state and description whenever the action reports a change.
         */
        private Observer2<ActionContext> observer = new ThreadSafeHandler<ActionContext>() {
            @Override
            protected void handleOnEdt(ActionContext context) {
                update();
            }
        };

        private ActionButton(String label, ActionHandler action) {
            super(label);
            this.action = action;
            setMargin(new Insets(1, 4, 1, 4));
            addActionListener(this);
            action.addObserver(observer);
            // Initial state, before the action has reported any change.
            update();
        }

        private void update() {
            // The button is enabled while the action is active for "user". An empty description
            // leaves no tooltip.
            setEnabled(action.isActive("user"));
            String description = action.getDescription();
            setToolTipText(MediaStrings.isEmpty(description) ? null : description);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            action.execute("user");
        }

        @Override
        public void destroy() {
            // Detaches both listeners so the action no longer keeps this button alive.
            removeActionListener(this);
            action.removeObserver(observer);
            observer = null;
        }
    }
}
