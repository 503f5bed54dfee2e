/*
 * Base class for media references whose equality, hash code and ordering all depend only on
 * getIdentifier(), which subclasses supply. equals compares identifiers null-safely, but hashCode
 * and compareReference call methods on the identifier itself, so they require it to be non-null.
 */
package com.quatetix.mscope.common.mediaset;

import com.quatetix.mscope.common.util.ObjectUtil;

/**
 * Implements the equals and hashCode methods.
 *
 */
public abstract class AbstractMediaReference implements actiontrigger.MediaReference {
	@Override
	public final boolean equals(final Object o) {
		if (this == o) { return true; }
		// The check is against the interface, so this reference equals any MediaReference
		// implementation with the same identifier, not just subclasses.
		if (!(o instanceof actiontrigger.MediaReference)) { return false; }

		final actiontrigger.MediaReference that = (actiontrigger.MediaReference)o;

		return ObjectUtil.nullSafeEquals(getIdentifier(), that.getIdentifier());
	}

	@Override
	public final int hashCode() {
		return getIdentifier().hashCode();
	}
	
	public final int compareReference(final actiontrigger.MediaReference o) {
		return this.getIdentifier().compareTo(o.getIdentifier());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("MediaReference{");
		sb.append("mediaGlobalReference='").append(getIdentifier()).append('\'');
		sb.append('}');

		return sb.toString();
	}

	@Override
	public int compareTo(final actiontrigger.MediaReference o) {
		return this.compareReference((actiontrigger.MediaReference)o);
	}
}
