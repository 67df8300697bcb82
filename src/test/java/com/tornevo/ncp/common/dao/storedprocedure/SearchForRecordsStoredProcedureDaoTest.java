/*
 * Tests that a subclass of SearchForRecordsStoredProcedureDao, which supplies its input and output
 * parameter lists through two overridden hooks, calls a PostgreSQL function and returns the rows
 * of its cursor output as Java values under the output parameter's name. The function is created
 * inside the test's transaction, so Spring's default rollback for transactional tests removes it
 * afterwards.
 */
package com.tornevo.ncp.common.dao.storedprocedure;

import static org.junit.Assert.assertEquals;

import com.tornevo.ncp.common.dao.storedprocedure.support.CallableParameter;

import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath:com/tornevo/ncp/common/dao/dbconfig/support/application-context.xml"})
@Transactional
public class SearchForRecordsStoredProcedureDaoTest {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void executeProcedureMapsTheCursorRowsOfTheSubclassLists() {
		// Only words that start with the given prefix pass the LIKE filter, and ORDER BY fixes the
		// row order the assertion expects.
		jdbcTemplate.execute("CREATE FUNCTION find_words(OUT words refcursor, IN word_prefix varchar) AS $$ BEGIN"
				+ " OPEN words FOR SELECT word FROM unnest(ARRAY['beta', 'alps', 'alpha']) AS word"
				+ " WHERE word LIKE word_prefix || '%' ORDER BY word;"
				+ " END $$ LANGUAGE plpgsql");
		final SearchForRecordsStoredProcedureDao dao = new SearchForRecordsStoredProcedureDao(
				jdbcTemplate, "find_words") {
			protected List<CallableParameter> constructInputParamsList() {
				return Arrays.asList(new CallableParameter("word_prefix", "al", Types.VARCHAR));
			}

			protected List<CallableParameter> constructOutputParamsList() {
				return Arrays.asList(new CallableParameter("words", Types.OTHER,
						new SingleColumnRowMapper<String>(String.class)));
			}
		};

		// With the prefix "al", beta is dropped and alpha sorts before alps, which gives this
		// two-element list.
		assertEquals(Arrays.asList("alpha", "alps"), dao.executeProcedure().get("words"));
	}
}
