SET client_min_messages = warning;
DROP DATABASE IF EXISTS example;
DROP ROLE IF EXISTS example;
CREATE ROLE example LOGIN PASSWORD 'example';
CREATE DATABASE example OWNER example;
\c example
SET ROLE example;
CREATE SCHEMA md;
CREATE TABLE md.country (code char(2) PRIMARY KEY, name text NOT NULL);
INSERT INTO md.country VALUES ('DE', 'Germany'), ('FR', 'France'), ('IT', 'Italy');
CREATE TABLE md.depot (id int PRIMARY KEY, city text NOT NULL, country char(2) REFERENCES md.country);
INSERT INTO md.depot VALUES (1, 'Hamburg', 'DE'), (2, 'Lyon', 'FR'), (3, 'Milan', 'IT'), (4, 'Munich', 'DE');
CREATE TABLE md.refreshqueue (tablename text NOT NULL);
