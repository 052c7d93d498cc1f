/*
 * Source of attribute mappings keyed by incoming attribute name; failures surface as
 * InitializationException.
 */
package it.caltatia.dao;

import it.caltatia.attributes.AttributeMapping;
import it.caltatia.exceptions.InitializationException;

import java.util.Map;

public interface IAttributeMappingDao {

	public Map<String, AttributeMapping> getAttributeMappingMap() throws InitializationException;
}
