/*
 * Keeps one list of disposable objects per disposal type and offers a shared default instance.
 * Registration locks a private monitor so that concurrent additions to the lists do not
 * interleave.
 */
package com.quatetix.mscope.common.util.lifecycle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DisposalRegistry {

	  private static DisposalRegistry instance = new DisposalRegistry();

	  public static DisposalRegistry getInstance() {
	    return instance;
	  }

	  public enum DisposalType {
	    VIEW, CONTROLLER, MODEL, OTHER, STATIC
	  }

	  private Map<DisposalType, List<Disposable>> listeners;

	  private final Object lock = new Object();

	  /**
	   * Creates a list for every enum value up front, so register finds a list for any non-null
	   * type; a null type gets no list from the map and fails.
	   */
	  public DisposalRegistry() {
	    this.listeners = new HashMap<DisposalType, List<Disposable>>();
	    for (DisposalType type : DisposalType.values()) {
	      listeners.put(type, new LinkedList<Disposable>());
	    }
	  }

	  public void register(Disposable disposable, DisposalType type) {
	    synchronized (lock) {
	      listeners.get(type).add(disposable);
	    }
	  }

	}
