/*
 * Makes actions that turn the view by a fixed step of degrees. Each run sends a change through the
 * target model's applyChange, where NavigationOps.rotateBy edits the navigation parameter.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Rotates the view by a number of degrees (negative: anticlockwise).
 */
class RotationStepAction implements ActionFactory
{
    private final int degrees;
    private final PropertyModel<NavigationParameter> targetModel;

    RotationStepAction(int degrees, PropertyModel<NavigationParameter> targetModel)
    {
        this.degrees = degrees;
        this.targetModel = targetModel;
    }

    @Override
    public Action2 create(String text)
    {
        return new Action2()
        {
            @Override
            public void run()
            {
                // The rotation goes through the model's editor rather than setting the parameter
                // directly.
                targetModel.applyChange(new PropertyChange<NavigationParameter>()
                {
                    @Override
                    public void apply(PropertyEditor<NavigationParameter> editor)
                    {
                        NavigationOps.rotateBy(degrees, editor);
                    }
                });
            }
        };
    }
}
