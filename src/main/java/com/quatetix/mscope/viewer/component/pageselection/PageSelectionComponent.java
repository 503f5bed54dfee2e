/*
 * Adds a "home" button component to the local viewer. The component's name and the action id
 * registered in the component context are both "localviewerhome". The action's factory calls the
 * shared page navigator to show the "WelcomePage" page. createComponentInfo builds a fresh
 * HomePageSelector for each context.
 */
package com.quatetix.mscope.viewer.component.pageselection;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ComponentContext;
import actiontrigger.EnumAction;

import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.DefaultComponent;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;

public class PageSelectionComponent extends LocalizedDescriptor {
	/**
	 * One static key is shared by the home actions of all instances.
	 */
	private static final ActionKey<PageSelectionAction> HOME_ACTION = new ActionKeyImpl<>(PageSelectionAction.HOME);
	
	  public HomePageSelector createPageSelection(ComponentContext context) {
	    return new HomePageSelector(context, this);
	  }
	 
	  public static class HomePageSelector extends DefaultComponent {
	    private final EnumAction<PageSelectionAction> homeAction = manage(new EnumAction<PageSelectionAction>(HOME_ACTION,
	        new ActionFactory() {
	          @Override
	          public Action2 create(String name) {
	        	// When the factory is asked to create the action, it asks the navigator to show
	        	// "WelcomePage" and returns Action2.NONE.
	        	PageNavigator navigator = PageNavigator.getInstance();
	            navigator.showPage("WelcomePage");
	            return Action2.NONE;
	          }
	        }));
	 
	    public HomePageSelector(ComponentContext context, ComponentFactory factory) {
	      super(factory);
	 
	      // The action id here is the same string that getName returns.
	      manage(context.addAction("localviewerhome", homeAction));
	    }
	  }
	 
	  @Override
	  public String getName() {
	    return "localviewerhome";
	  }
	 
	  protected static enum PageSelectionAction {
	    HOME
	  }

	@Override
	public ComponentInfo createComponentInfo(ComponentContext context) {
		// Each call builds a new selector bound to the given context, with this descriptor as its
		// factory.
		return createPageSelection(context);
	}
	

}
