SET client_min_messages = warning;
DROP DATABASE IF EXISTS glstest;
DROP ROLE IF EXISTS glstest;
CREATE ROLE glstest LOGIN PASSWORD 'glstest';
CREATE DATABASE glstest OWNER glstest;
