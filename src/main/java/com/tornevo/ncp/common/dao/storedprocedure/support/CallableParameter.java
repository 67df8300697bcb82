package com.tornevo.ncp.common.dao.storedprocedure.support;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * POJO to encapsulate parameter data for a callable, typically a stored procedure.
 *
 */
@SuppressWarnings("rawtypes")
public class CallableParameter {

	/**
	 * Every field may stay unset; which ones matter depends on whether the parameter is used as an
	 * input or an output.
	 */
	private String paramName;
	private Object paramValue;
	private int sqlType;
	/**
	 * Database type name; when null, executeProcedure declares the input by JDBC type only.
	 */
	private String type;
	/**
	 * Read only when the parameter is declared as an output; it is passed on even when null.
	 */
	private RowMapper rowMapper;
	
	public CallableParameter() {
		super();
	}

	/**
	 * Unnamed callable parameter
	 * @param value Value of parameter
	 * @param sqlType Type from java.sql.Types
	 */
	public CallableParameter(final Object value, final int sqlType) {
		// The name stays null, so executeProcedure keys this value under a null name.
		super();
		this.paramValue = value;
		this.sqlType = sqlType;
	}
	
	/**
	 * Named callable parameter
	 * @param name Name of parameter
	 * @param value Value of parameter
	 * @param sqlType Type from java.sql.Types
	 */
	public CallableParameter(final String name, final Object value, final int sqlType) {
		super();
		this.paramName = name;
		this.paramValue = value;
		this.sqlType = sqlType;
	}
	
	/**
	 * Named callable parameter
	 * @param name Name of parameter
	 * @param value Value of parameter
	 * @param sqlType Type from java.sql.Types
	 * @param type object type of parameter, eg VARCHAR2, NUMBER
	 */
	public CallableParameter(final String name, final Object value,
			final int sqlType, final String type) {
		super();
		this.paramName = name;
		this.paramValue = value;
		this.sqlType = sqlType;
		this.type = type;
	}
	
	/**
	 * Named callable parameter
	 * @param name Name of parameter
	 * @param sqlType Type from java.sql.Types
	 */
	public CallableParameter(final String name, final int sqlType) {
		// The value stays null, so this form suits an output declared without a row mapper.
		super();
		this.paramName = name;
		this.sqlType = sqlType;
	}


	/**
	 * Named callable out parameter with a row mapper
	 * @param name Name of parameter
	 * @param sqlType Type from java.sql.Types
	 * @param rowMapper Mapper for the returned rows
	 */
	public CallableParameter(final String name, final int sqlType, final RowMapper rowMapper) {
		super();
		this.paramName = name;
		this.sqlType = sqlType;
		this.rowMapper = rowMapper;
	}
	
	public int getSqlType() {
		return sqlType;
	}

	public void setSqlType(final int sqlType) {
		this.sqlType = sqlType;
	}
	
	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}
	
	public void setParamValue(final Object paramValue) {
		this.paramValue = paramValue;
	}

	public Object getParamValue() {
		return this.paramValue;
	}

	public void setParamName(final String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return this.paramName;
	}

	/**
	 * @param rowMapper the rowMapper to set
	 */
	public void setRowMapper(final ParameterizedRowMapper<? extends Object> rowMapper) {
			
		// Only a ParameterizedRowMapper is accepted here, though the constructor takes any
		// RowMapper.
		this.rowMapper = rowMapper;
	}

	/**
	 * @return the rowMapper
	 */
	public RowMapper getRowMapper() {
		return rowMapper;
	}
}
