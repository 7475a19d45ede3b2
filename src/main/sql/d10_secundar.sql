-- schema d10_loader pe baza secundara: copia declaratiilor D10 cu randurile lor
CREATE SCHEMA d10_loader;

CREATE TABLE d10_loader.d10 (
  id                bigint PRIMARY KEY,
  data_inregistrare varchar,
  d_rec varchar, an_r varchar, luna_r varchar, calitate varchar,
  coda varchar, codd varchar, codi varchar, codc varchar,
  cif varchar, denumire varchar, sediul varchar, telefon varchar, fax varchar, email varchar,
  nume varchar, functie varchar, totalplata_a varchar, datai varchar
);

CREATE TABLE d10_loader.tabel (
  d10_id bigint NOT NULL REFERENCES d10_loader.d10,
  nrcrt varchar, sortiment varchar, codprodus varchar, pretpachet varchar, numartig varchar
);

-- copiaza antetul cu id-ul si ora din baza principala si il pastreaza ca declaratie curenta
CREATE FUNCTION d10_loader.insert_d10(OUT mesaj varchar, OUT tip_eroare integer,
    p_d_rec varchar, p_an_r varchar, p_luna_r varchar, p_calitate varchar,
    p_coda varchar, p_codd varchar, p_codi varchar, p_codc varchar,
    p_cif varchar, p_denumire varchar, p_sediul varchar, p_telefon varchar, p_fax varchar, p_email varchar,
    p_nume varchar, p_functie varchar, p_totalplata_a varchar, p_datai varchar,
    p_id bigint, p_data_inregistrare varchar) AS $$
BEGIN
  INSERT INTO d10_loader.d10 VALUES (p_id, p_data_inregistrare, p_d_rec, p_an_r, p_luna_r, p_calitate,
      p_coda, p_codd, p_codi, p_codc, p_cif, p_denumire, p_sediul, p_telefon, p_fax, p_email,
      p_nume, p_functie, p_totalplata_a, p_datai);
  PERFORM set_config('d10_loader.id', p_id::text, false);
  mesaj := 'declaratie copiata';
  tip_eroare := 0;
END $$ LANGUAGE plpgsql;

CREATE FUNCTION d10_loader.insert_tabel(OUT mesaj varchar, OUT tip_eroare integer,
    p_nrcrt varchar, p_sortiment varchar, p_codprodus varchar, p_pretpachet varchar, p_numartig varchar) AS $$
BEGIN
  INSERT INTO d10_loader.tabel VALUES (nullif(current_setting('d10_loader.id', true), '')::bigint,
      p_nrcrt, p_sortiment, p_codprodus, p_pretpachet, p_numartig);
  mesaj := 'rand inregistrat';
  tip_eroare := 0;
END $$ LANGUAGE plpgsql;

-- sterge o incarcare anterioara a declaratiei
CREATE FUNCTION d10_loader.delete_all(OUT mesaj varchar, OUT tip_eroare integer, p_id bigint) AS $$
BEGIN
  DELETE FROM d10_loader.tabel WHERE d10_id = p_id;
  DELETE FROM d10_loader.d10 WHERE id = p_id;
  mesaj := 'declaratie stearsa';
  tip_eroare := 0;
END $$ LANGUAGE plpgsql;

-- validarile care cer toate randurile: un nrCrt nu poate aparea de doua ori in declaratia curenta
CREATE FUNCTION d10_loader.validari_finale(OUT mesaj varchar, OUT tip_eroare integer, OUT detalii varchar) AS $$
BEGIN
  SELECT string_agg(nrcrt, ', ' ORDER BY nrcrt) INTO detalii FROM (
    SELECT nrcrt FROM d10_loader.tabel
      WHERE d10_id = nullif(current_setting('d10_loader.id', true), '')::bigint
      GROUP BY nrcrt HAVING count(*) > 1) dubluri;
  IF detalii IS NULL THEN
    mesaj := 'validari finale corecte';
    tip_eroare := 0;
  ELSE
    mesaj := 'Numarul curent (nrCrt) apare de mai multe ori in declaratie: ' || detalii;
    tip_eroare := 1;
  END IF;
END $$ LANGUAGE plpgsql;
