package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public interface EnumValueNode
        extends EnumNode, TypedActionContext
{
}
