/*
 * Models per-attribute errors reported by an attribute service. ErrorType lists the error kinds,
 * and each kind declares the names of the extra information fields it carries. SimpleErrorImpl
 * holds no extra information, while ExtErrorImpl keeps a map of field values. ErrorIterableBuilder
 * collects errors in insertion order and hands the list out once. Equality and hashing use the
 * attribute name, the type and the values of the type's declared fields.
 */
package com.quatetix.mscope.media.comm.client.service.attributes;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.NamedValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface AttributeServiceError {

	/**
	 * STRING_TOO_LONG_ERROR declares the single field "maxLength" and OTHER_ERROR declares
	 * "description". The other three kinds declare none.
	 */
	public enum ErrorType {
		NO_SUCH_ATTRIBUTE_ERROR, NUMBER_FORMAT_ERROR, MISSING_VALUE_ERROR,
		STRING_TOO_LONG_ERROR("maxLength"), OTHER_ERROR("description");

		private final List<String> additionalInfoFields;

		private ErrorType() {
			additionalInfoFields = Collections.emptyList();
		}

		private ErrorType(String... additionalInfoFields) {
			this.additionalInfoFields = Arrays.asList(additionalInfoFields);
		}

		/**
		 * This is true only for STRING_TOO_LONG_ERROR and OTHER_ERROR.
		 */
		public boolean hasAdditionalFields() {
			return !additionalInfoFields.isEmpty();
		}

		public Iterable<String> getAdditionalInfoFields() {
			return additionalInfoFields;
		}
	}

	String getAttributeName();

	ErrorType getErrorType();

	boolean hasAdditionalFields();

	Iterable<String> getAdditionalInfoFields();

	String getAdditionalInfo(String fieldName);

	/**
	 * The private constructor is reachable only from the classes nested in this interface, so
	 * SimpleErrorImpl and ExtErrorImpl are the only subclasses it admits.
	 */
	abstract class AbstractError implements AttributeServiceError {

		private final String attributeName;
		private final ErrorType errorType;

		private AbstractError(String attributeName, ErrorType errorType) {
			this.attributeName = attributeName;
			this.errorType = errorType;
		}

		@Override
		public String getAttributeName() {
			return attributeName;
		}

		@Override
		public ErrorType getErrorType() {
			return errorType;
		}

		@Override
		public Iterable<String> getAdditionalInfoFields() {
			return errorType.getAdditionalInfoFields();
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			// The check is against AbstractError rather than the concrete class, so a
			// SimpleErrorImpl and an ExtErrorImpl can compare equal when the name, type and field
			// values match.
			if (!(o instanceof AbstractError)) {
				return false;
			}
			AbstractError other = (AbstractError) o;
			if (attributeName != null ? !attributeName.equals(other.attributeName) : other.attributeName != null) {
				return false;
			}
			if (errorType != other.errorType) {
				return false;
			}
			// Only the fields the type declares are compared, so extra names stored through
			// addError do not affect equality.
			for (String fieldName : errorType.getAdditionalInfoFields()) {
				if (!MediaStrings.areEqual(getAdditionalInfo(fieldName), other.getAdditionalInfo(fieldName))) {
					return false;
				}
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Combines the name, the type and each declared field's name and value with multiplier
			// 31, treating null as 0, which matches the inputs equals compares.
			int result = attributeName != null ? attributeName.hashCode() : 0;
			result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
			if (errorType != null) {
				for (String fieldName : errorType.getAdditionalInfoFields()) {
					String fieldValue = getAdditionalInfo(fieldName);
					result = 31 * result + fieldName.hashCode();
					result = 31 * result + (fieldValue != null ? fieldValue.hashCode() : 0);
				}
			}
			return result;
		}
	}

	class ErrorIterableBuilder {

		// Errors in the order they're added
		private final List<AttributeServiceError> errors;

		/**
		 * Set by build so that the collected list is handed out only once.
		 */
		private boolean built = false;

		public ErrorIterableBuilder() {
			errors = new LinkedList<>();
		}

		public ErrorIterableBuilder addNoSuchAttributeError(String attributeName) {
			errors.add(new SimpleErrorImpl(attributeName, ErrorType.NO_SUCH_ATTRIBUTE_ERROR));
			return this;
		}

		public ErrorIterableBuilder addMissingValueError(String attributeName) {
			errors.add(new SimpleErrorImpl(attributeName, ErrorType.MISSING_VALUE_ERROR));
			return this;
		}

		public ErrorIterableBuilder addNumberFormatError(String attributeName) {
			errors.add(new SimpleErrorImpl(attributeName, ErrorType.NUMBER_FORMAT_ERROR));
			return this;
		}

		public ErrorIterableBuilder addStringTooLongError(String attributeName, int maxLength) {
			// The first declared field of STRING_TOO_LONG_ERROR is "maxLength", so a maxLength of
			// 255 is stored as "maxLength" -> "255".
			ExtErrorImpl errorImpl = new ExtErrorImpl(attributeName, ErrorType.STRING_TOO_LONG_ERROR);
			errorImpl.putAdditionalInfo(IterableUtils.firstElement(ErrorType.STRING_TOO_LONG_ERROR.getAdditionalInfoFields()),
					Integer.toString(maxLength));
			errors.add(errorImpl);
			return this;
		}

		public ErrorIterableBuilder addGeneralError(String attributeName, String description) {
			ExtErrorImpl errorImpl = new ExtErrorImpl(attributeName, ErrorType.OTHER_ERROR);
			// Stores the text under "description", the only field OTHER_ERROR declares.
			errorImpl.putAdditionalInfo(IterableUtils.firstElement(ErrorType.OTHER_ERROR.getAdditionalInfoFields()), description);
			errors.add(errorImpl);
			return this;
		}

		/**
		 * With no infos a SimpleErrorImpl is created whatever the type. Info names are not checked
		 * against the type's declared fields, and a repeated name keeps the last value.
		 */
		public ErrorIterableBuilder addError(String attributeName, ErrorType errorType, NamedValue... additionalInfos) {
			if (additionalInfos.length > 0) {
				ExtErrorImpl errorImpl = new ExtErrorImpl(attributeName, errorType);
				for (NamedValue additionalInfo : additionalInfos) {
					errorImpl.putAdditionalInfo(additionalInfo.getName(), additionalInfo.getValue());
				}
				errors.add(errorImpl);
			} else {
				errors.add(new SimpleErrorImpl(attributeName, errorType));
			}
			return this;
		}

		public ErrorIterableBuilder addError(String attributeName, ErrorType errorType,
				Iterable<NamedValue> additionalInfos) {
			// Same as the varargs form, but emptiness is checked through IterableUtils.hasElements
			// before iterating.
			if (IterableUtils.hasElements(additionalInfos)) {
				ExtErrorImpl errorImpl = new ExtErrorImpl(attributeName, errorType);
				for (NamedValue additionalInfo : additionalInfos) {
					errorImpl.putAdditionalInfo(additionalInfo.getName(), additionalInfo.getValue());
				}
				errors.add(errorImpl);
			} else {
				errors.add(new SimpleErrorImpl(attributeName, errorType));
			}
			return this;
		}

		/**
		 * A second call throws IllegalStateException. The internal list is returned directly
		 * rather than as a copy.
		 */
		public Iterable<AttributeServiceError> build() {
			if (built) {
				throw new IllegalStateException();
			}
			built = true;
			return errors;
		}
	}

	class ExtErrorImpl extends AbstractError {

		private final Map<String, String> additionalInfo;

		private ExtErrorImpl(String attributeName, ErrorType errorType) {
			super(attributeName, errorType);
			additionalInfo = new HashMap<>();
		}

		/**
		 * Package-private so that only the builder fills values. A second put for the same name
		 * replaces the earlier value.
		 */
		void putAdditionalInfo(String fieldName, String fieldValue) {
			additionalInfo.put(fieldName, fieldValue);
		}

		@Override
		public boolean hasAdditionalFields() {
			// True only when the type declares fields and at least one of them holds a value that
			// MediaStrings.isEmpty rejects. For example, OTHER_ERROR with a null description
			// returns false.
			if (!getErrorType().hasAdditionalFields()) {
				return false;
			}
			for (String additionalInfoField : getAdditionalInfoFields()) {
				if (!MediaStrings.isEmpty(getAdditionalInfo(additionalInfoField))) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String getAdditionalInfo(String fieldName) {
			// Returns null for any field that was never put.
			return additionalInfo.get(fieldName);
		}
	}

	class SimpleErrorImpl extends AbstractError {

		private SimpleErrorImpl(String attributeName, ErrorType errorType) {
			super(attributeName, errorType);
		}

		@Override
		public boolean hasAdditionalFields() {
			return false;
		}

		@Override
		public Iterable<String> getAdditionalInfoFields() {
			return Collections.emptyList();
		}

		@Override
		public String getAdditionalInfo(String fieldName) {
			// Returns "" for every field name, since this form stores no values.
			return "";
		}
	}
}
