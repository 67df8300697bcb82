/*
 * Tests the static SearchForRecordsStoredProcedure.executeProcedure directly. It takes lists of
 * input and output CallableParameters, a JdbcTemplate and a function name, and returns a map from
 * each output parameter's name to the list its row mapper built from the returned cursor. The SQL
 * array input is built on the transaction's connection, and the function pairs each array element
 * with its square.
 */
package com.tornevo.ncp.common.dao.storedprocedure;

import static org.junit.Assert.assertEquals;

import com.tornevo.ncp.common.dao.storedprocedure.support.CallableParameter;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath:com/tornevo/ncp/common/dao/dbconfig/support/application-context.xml"})
@Transactional
public class SearchForRecordsStoredProcedureTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private DataSource dataSource;

    @Test
    public void executeProcedureMapsTheCursorRowsOfTheGivenArray() throws SQLException {
        jdbcTemplate.execute("CREATE FUNCTION find_squares(OUT squares refcursor, IN ids bigint[]) AS $$ BEGIN"
                + " OPEN squares FOR SELECT id, id * id AS square FROM unnest(ids) AS id ORDER BY id;"
                + " END $$ LANGUAGE plpgsql");
        // DataSourceUtils returns the connection bound to the test's current transaction rather
        // than a fresh one from the pool, and createArrayOf needs a live connection.
        final Array ids = DataSourceUtils.getConnection(dataSource).createArrayOf(
                "int8", new Long[] {3L, 2L});
        // Types.OTHER is the JDBC type given for the refcursor output. Its row mapper is attached
        // afterwards through the setter rather than the constructor.
        final CallableParameter squares = new CallableParameter("squares", Types.OTHER);
        squares.setRowMapper(new ParameterizedRowMapper<String>() {
            public String mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                return rs.getLong("id") + "^2=" + rs.getLong("square");
            }
        });

        // The trailing "_int8" is PostgreSQL's name for the int8 array type, matching the bigint[]
        // parameter.
        final Map<String, List<?>> records = SearchForRecordsStoredProcedure.executeProcedure(
                Arrays.asList(new CallableParameter("ids", ids, Types.ARRAY, "_int8")),
                Arrays.asList(squares), jdbcTemplate, "find_squares");

        // The input {3, 2} is reordered by ORDER BY id, so the rows arrive as 2 then 3 and map to
        // squares 4 and 9.
        assertEquals(Arrays.asList("2^2=4", "3^2=9"), records.get("squares"));
    }
}
