/*
 * Spring JUnit test that loads the application context from the classpath XML file, injects the
 * DisplayProperties bean and a JdbcTemplate through setters, and checks that the bean holds the
 * expected LDAP settings. The setup and teardown hooks are empty, so each test relies only on the
 * injected beans.
 */
package com.tornevo.ncp.common.dao.dbconfig.support;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.AbstractTransactionalDataSourceSpringContextTests;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.support.DependencyInjectionTestExecutionListener;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath:com/tornevo/ncp/common/dao/dbconfig/support/application-context.xml"})
@TestExecutionListeners(DependencyInjectionTestExecutionListener.class)
public class ApplicationSpecificDatabaseConfigurationTest extends
        AbstractTransactionalDataSourceSpringContextTests {
    private DisplayProperties displayProperties;

    @Autowired
    public void setDisplayProperties(final DisplayProperties displayProperties) {
        this.displayProperties = displayProperties;
    }

    @Autowired
    public void setJdbcTemplate(JdbcTemplate aJdbcTemplate) {
        // Assigns the jdbcTemplate field inherited from the base test class.
        this.jdbcTemplate = aJdbcTemplate;
    }

    @Before
    public void setup() {

    }

    @Test
    public void checkPropertiesLoading() throws Exception {

        // The expected strings must equal the values the context file gives the bean, and
        // assertEquals comes from the inherited JUnit 3 assertions.
        assertEquals("LDAP URL does not match",
                "ldap://directory.example:389", displayProperties.getLdapURL());
        assertEquals(
                "LDAP User DSN does not match",
                "cn=serviceproxy,ou=services,o=EXAMPLEORG",
                displayProperties.getLdapUserDSN());
    }

    @After
    public void tearDownData() {

    }

}
