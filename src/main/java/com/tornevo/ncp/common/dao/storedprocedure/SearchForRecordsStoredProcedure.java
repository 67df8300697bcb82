/*
 * Builds Oracle array parameters and runs a stored procedure through Spring's StoredProcedure
 * support, using only static methods and static constants. The three build methods wrap a long
 * array, a string list or an SQLData list in a deferred SqlTypeValue. That value creates the
 * Oracle ARRAY only once a connection is available, and it is packaged as a CallableParameter of
 * type ARRAY. executeProcedure declares the out parameters first and the inputs after them,
 * compiles, executes with the input values keyed by name, and returns the result map.
 */
package com.tornevo.ncp.common.dao.storedprocedure;

import com.tornevo.ncp.common.dao.storedprocedure.support.CallableParameter;

import java.sql.Connection;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.support.AbstractSqlTypeValue;
import org.springframework.jdbc.object.StoredProcedure;

/**
 * Stored Procedure needed to search records from the Database.
 * 
 */
public class SearchForRecordsStoredProcedure {

    /**
     * Collection type names that ArrayDescriptor looks up on the connection when the statement is
     * executed.
     */
    private static final String NUMBER_ARRAY_TYPE = "NUMBER_ARRAY";
    private static final String VARCHAR_ARRAY_TYPE = "VARCHAR_ARRAY";

    public static CallableParameter buildNumberArrayCallableParameter(
            final String paramName, final long[] values,
            final JdbcTemplate aJdbcTemplate) throws SQLException {
        // No database work happens here; the values array is captured and converted only when
        // Spring binds the parameter.
        final SqlTypeValue arrayParam = buildArrayValue(NUMBER_ARRAY_TYPE,
                values);
        return new CallableParameter(
                paramName, arrayParam, Types.ARRAY);
    }

    public static CallableParameter buildStringArrayCallableParameter(
            final String paramName, final List<String> values,
            final JdbcTemplate aJdbcTemplate) throws SQLException {
        // toArray with a presized array yields a String[] of the same length, so an empty list
        // becomes an empty database array.
        final SqlTypeValue arrayParam = buildArrayValue(VARCHAR_ARRAY_TYPE, values
                .toArray(new String[values.size()]));
        return new CallableParameter(
                paramName, arrayParam, Types.ARRAY);
    }

    public static CallableParameter buildObjectArrayCallableParameter(
            final String paramName, final List<SQLData> values,
            final String arrayTypeName, final JdbcTemplate aJdbcTemplate)
            throws SQLException {
        final SqlTypeValue arrayParam = buildArrayValue(arrayTypeName, values
                .toArray(new SQLData[values.size()]));
        // Unlike the number and string builders, this passes arrayTypeName as the type, so
        // executeProcedure declares this input with that type name.
        return new CallableParameter(
                paramName, arrayParam, Types.ARRAY, arrayTypeName);
    }

    private static SqlTypeValue buildArrayValue(final String arrayTypeName,
            final Object elements) {
        // Spring calls createTypeValue while binding, passing the statement's own connection, and
        // the descriptor is resolved by name on that connection.
        return new AbstractSqlTypeValue() {
            @Override
            protected Object createTypeValue(final Connection con,
                    final int sqlType, final String typeName)
                    throws SQLException {
                final OracleConnection oraConn = getOracleConnection(con);

                final ArrayDescriptor descriptor = ArrayDescriptor
                        .createDescriptor(arrayTypeName, oraConn);
                return new ARRAY(descriptor, oraConn, elements);
            }
        };
    }

    private static OracleConnection getOracleConnection(
            final Connection aConnection) {
        // A plain cast, so a connection that is not itself an OracleConnection raises
        // ClassCastException during binding.
        return (OracleConnection) aConnection;
    }

    public static Map<String, List<?>> executeProcedure(
            final List<CallableParameter> inputParams,
            final List<CallableParameter> outParams,
            final JdbcTemplate aJdbcTemplate, final String storedProcedureName) {

        // StoredProcedure is abstract, so an empty anonymous subclass is needed, and a fresh one
        // per call keeps declarations from building up across calls.
        final StoredProcedure storedProc = new StoredProcedure() {
        };

        storedProc.setJdbcTemplate(aJdbcTemplate);
        // Only the procedure name is set; Spring builds the call string from it and the declared
        // parameters at compile time.
        storedProc.setSql(storedProcedureName);

        final HashMap<String, Object> paramValues = new HashMap<String, Object>();

        // Out parameters are declared before inputs, so their placeholders come first in the
        // generated call, and the procedure's parameter order must match.
        for (int i = 0; i < outParams.size(); i++) {
            final CallableParameter parameter = outParams.get(i);
            storedProc.declareParameter(new SqlOutParameter(parameter
                    .getParamName(), parameter.getSqlType(), parameter
                    .getRowMapper()));
        }

        for (int i = 0; i < inputParams.size(); i++) {
            final CallableParameter parameter = inputParams.get(i);


                // A type name, which only the object-array builder sets, is declared so the driver
                // can bind the named database type; otherwise only the JDBC type code is given.
                if (parameter.getType() != null) {
                    storedProc.declareParameter(new SqlParameter(parameter
                            .getParamName(), parameter.getSqlType(), parameter
                            .getType()));

                } else {
                    storedProc.declareParameter(new SqlParameter(parameter
                            .getParamName(), parameter.getSqlType()));

                }
                // Values are keyed by name, so a duplicate name overwrites the earlier value; out
                // parameters get no entry.
                paramValues.put(parameter.getParamName(), parameter
                        .getParamValue());



        }

        // compile must follow all declarations, because Spring rejects declareParameter once the
        // object is compiled.
        storedProc.compile();
        // execute returns a map keyed by out parameter name, and the double cast takes each value
        // to be a List, as row-mapped out parameters produce.
        @SuppressWarnings("unchecked")
        final Map<String, List<?>> returnedRecords = (Map<String, List<?>>) (Map<?, ?>) storedProc
                .execute(paramValues);

        return returnedRecords;
    }

}
