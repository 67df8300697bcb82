-- The application-specific settings that application-context.xml reads for the NCP application.
CREATE TABLE application_configuration (
    application_name VARCHAR(100) NOT NULL,
    property_key     VARCHAR(255) NOT NULL,
    property_value   VARCHAR(4000),
    PRIMARY KEY (application_name, property_key)
);

INSERT INTO application_configuration (application_name, property_key, property_value) VALUES
    ('NCP', 'ldap.url', 'ldap://directory.example:389'),
    ('NCP', 'ldap.user.dsn', 'cn=serviceproxy,ou=services,o=EXAMPLEORG');
