-- schema d10_loader pe baza principala: declaratiile D10 primite si erorile inregistrate
CREATE SCHEMA d10_loader;

CREATE TABLE d10_loader.d10 (
  id                bigserial PRIMARY KEY,
  data_inregistrare timestamp DEFAULT now(),
  d_rec varchar, an_r varchar, luna_r varchar, calitate varchar,
  coda varchar, codd varchar, codi varchar, codc varchar,
  cif varchar, denumire varchar, sediul varchar, telefon varchar, fax varchar, email varchar,
  nume varchar, functie varchar, totalplata_a varchar, datai varchar,
  cod_final integer
);

CREATE TABLE d10_loader.erori (cod varchar, mesaj varchar, time timestamp DEFAULT now());

-- inregistreaza declaratia si o pastreaza ca declaratie curenta a conexiunii
CREATE FUNCTION d10_loader.insert_d10(OUT mesaj varchar, OUT tip_eroare integer,
    p_d_rec varchar, p_an_r varchar, p_luna_r varchar, p_calitate varchar,
    p_coda varchar, p_codd varchar, p_codi varchar, p_codc varchar,
    p_cif varchar, p_denumire varchar, p_sediul varchar, p_telefon varchar, p_fax varchar, p_email varchar,
    p_nume varchar, p_functie varchar, p_totalplata_a varchar, p_datai varchar,
    OUT id bigint, OUT data_inregistrare varchar) AS $$
BEGIN
  INSERT INTO d10_loader.d10 AS d (d_rec, an_r, luna_r, calitate, coda, codd, codi, codc, cif, denumire,
      sediul, telefon, fax, email, nume, functie, totalplata_a, datai)
    VALUES (p_d_rec, p_an_r, p_luna_r, p_calitate, p_coda, p_codd, p_codi, p_codc, p_cif, p_denumire,
      p_sediul, p_telefon, p_fax, p_email, p_nume, p_functie, p_totalplata_a, p_datai)
    RETURNING d.id, to_char(d.data_inregistrare, 'YYYY-MM-DD HH24:MI:SS') INTO id, data_inregistrare;
  PERFORM set_config('d10_loader.id', id::text, false);
  mesaj := 'declaratie inregistrata';
  tip_eroare := 0;
END $$ LANGUAGE plpgsql;

-- inregistreaza codul final al declaratiei curente
CREATE FUNCTION d10_loader.end_declaratie(OUT mesaj varchar, OUT tip_eroare integer, p_cod integer) AS $$
BEGIN
  UPDATE d10_loader.d10 SET cod_final = p_cod
    WHERE id = nullif(current_setting('d10_loader.id', true), '')::bigint;
  IF FOUND THEN
    mesaj := 'declaratie incheiata';
    tip_eroare := 0;
  ELSE
    mesaj := 'nu exista o declaratie curenta';
    tip_eroare := 2;
  END IF;
  PERFORM set_config('d10_loader.id', '', false);
END $$ LANGUAGE plpgsql;

CREATE FUNCTION d10_loader.insert_error_auto(OUT mesaj varchar, p_cod varchar, p_mesaj varchar) AS $$
BEGIN
  INSERT INTO d10_loader.erori (cod, mesaj) VALUES (p_cod, p_mesaj);
  mesaj := 'eroare inregistrata';
END $$ LANGUAGE plpgsql;
