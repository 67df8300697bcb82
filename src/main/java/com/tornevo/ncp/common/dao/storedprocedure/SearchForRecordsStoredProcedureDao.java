package com.tornevo.ncp.common.dao.storedprocedure;

import com.tornevo.ncp.common.dao.storedprocedure.support.CallableParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.object.StoredProcedure;

/**
 * Stored Procedure needed to search records from the Database.
 * 
 */

public abstract class SearchForRecordsStoredProcedureDao {

	public static final String INPUT_PARAMS = "INPUT_PARAMS";
	public static final String OUTPUT_PARAMS = "OUTPUT_PARAMS";
	/** The below property used to call the stored procedure */
	public StoredProcedure storedProc;
	private JdbcTemplate aJdbcTemplate;
	private String storedProcedureName;

	/**
	 * Leaves the template and procedure name null.
	 */
	public SearchForRecordsStoredProcedureDao() {

	}

	public SearchForRecordsStoredProcedureDao(
			final JdbcTemplate aJdbcTemplate, final String storedProcedureName) {
		this.aJdbcTemplate = aJdbcTemplate;
		this.storedProcedureName = storedProcedureName;
	}

	/** Method needed to be implemented by child classes to perform the DAO */

	/****
	 * Method needed to construct the input parameter list. Override this method
	 * with code to build the input parameters of the stored procedure.
	 * */
	protected abstract List<CallableParameter> constructInputParamsList();
	/******
	 * Method needed to construct the output parameter list. Override this method
	 * with the code to build the out parameters of the stored procedure.
	 * **/
	protected abstract List<CallableParameter> constructOutputParamsList();

	/**
	 * Each call builds a new StoredProcedure and replaces storedProc.
	 */
	public Map<String, List<?>> executeProcedure() {

		storedProc = new StoredProcedure() {
		};
		// The output hook always runs before the input hook.
		final List<CallableParameter> outParams = constructOutputParamsList();
		final List<CallableParameter> inputParams = constructInputParamsList();
		storedProc.setJdbcTemplate(aJdbcTemplate);
		storedProc.setSql(storedProcedureName);
		final HashMap<String, Object> paramValues = new HashMap<String, Object>();

		// Outputs are declared first, so the procedure's out arguments must precede its inputs in
		// its signature.
		for (int i = 0; i < outParams.size(); i++) {
			final CallableParameter parameter = outParams.get(i);
			storedProc.declareParameter(new SqlOutParameter(parameter
					.getParamName(), parameter.getSqlType(), parameter
					.getRowMapper()));
		}

		for (int i = 0; i < inputParams.size(); i++) {
			final CallableParameter parameter = inputParams.get(i);


				// Only a parameter with a type name, such as an array, is declared with it.
				if (parameter.getType() != null) {
					storedProc.declareParameter(new SqlParameter(parameter
							.getParamName(), parameter.getSqlType(), parameter
							.getType()));

				} else {
					storedProc.declareParameter(new SqlParameter(parameter
							.getParamName(), parameter.getSqlType()));

				}
				// A repeated parameter name keeps only the last value.
				paramValues.put(parameter.getParamName(), parameter
						.getParamValue());

		}


		// Compiling fixes the declarations and builds the call string; no parameter can be
		// declared after this.
		storedProc.compile();
		@SuppressWarnings("unchecked")
		final Map<String, List<?>> returnedRecords = (Map<String, List<?>>) (Map<?, ?>) storedProc
				.execute(paramValues);

		return returnedRecords;
	}
}
