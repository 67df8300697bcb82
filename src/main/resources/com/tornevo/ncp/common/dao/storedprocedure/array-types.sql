-- Oracle collection types named by SearchForRecordsStoredProcedure's array builders; run in the application's Oracle schema.
CREATE OR REPLACE TYPE NUMBER_ARRAY AS TABLE OF NUMBER;
/
CREATE OR REPLACE TYPE VARCHAR_ARRAY AS TABLE OF VARCHAR2(4000);
/
